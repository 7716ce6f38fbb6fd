package com.garrirex.Favista;

import java.util.LinkedHashMap;

/**
 * Shared by the screens that score rooms and share on Facebook.
 */
public interface Constants {
	/**
	 * Room title to its entity and score, in the order the rooms were scored. The home screen
	 * clears it on every start.
	 */
	LinkedHashMap<String, GarrirexEntityData> SCOREMAP = new LinkedHashMap<String, GarrirexEntityData>();

	/**
	 * Facebook permissions asked at sign-in: posting to the wall and uploading photos.
	 */
	String[] permissions = { "publish_stream", "photo_upload" };
}
