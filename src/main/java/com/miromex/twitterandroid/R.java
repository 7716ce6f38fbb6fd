package com.miromex.twitterandroid;

public final class R {
	public R() {
	}

	public final static class drawable {
		public drawable() {
		}

		public final static int twitter_icon = 0x7f020047;
		public final static int twitter_img_off = 0x7f020048;
		public final static int twitter_img_on = 0x7f020049;
	}
}
