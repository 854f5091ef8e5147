package com.ralbetec.jalnoren.analysis;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int bb_app_language = 2131624006;

        private string() {
        }
    }
}
