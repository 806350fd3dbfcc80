package com.gardero.rk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	private R() {
	}

	public static final class drawable {
		private drawable() {
		}

		public static int icon = 2131099863;
		public static int push = 2131099892;
		public static int push_small = 2131099893;
	}

	public static final class raw {
		private raw() {
		}

		public static int pushsound = 2131558408;
	}

	public static final class string {
		private string() {
		}

		public static int app_name = 2131623963;
		public static int dcloud_permission_read_phone_state_message = 2131624167;
		public static int dcloud_permission_write_external_storage_message = 2131624168;
	}

	public static final class style {
		private style() {
		}

		public static int DCloudActivityTheme = 2131689635;
		public static int DCloudTranslucentTheme = 2131689637;
	}
}
