package com.ralbetec.jalnoren.pay;

public final class R {

	public static final class id {
		public static final int tv = 2131232456;
		public static final int activity_main = 2131230798;
		public static final int pb = 2131231853;

		private id() {}
	}

	public static final class layout {
		public static final int dialog_loading = 2131427487;

		private layout() {}
	}

	public static final class string {
		public static final int app_name = 2131623994;

		private string() {}
	}

	public static final class style {
		public static final int Dialog = 2131689684;

		private style() {}
	}

	private R() {}

}
