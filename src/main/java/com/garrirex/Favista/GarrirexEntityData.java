package com.garrirex.Favista;

/**
 * The entity id of a scored room and its score.
 */
public class GarrirexEntityData {
	private int entityId;
	private int score;

	public int getEntityId() {
		return entityId;
	}

	public void setEntityId(int entityId) {
		this.entityId = entityId;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * The score alone, as the compliance screen shows each entry and adds the rows back up.
	 */
	@Override
	public String toString() {
		return String.valueOf(score);
	}
}
