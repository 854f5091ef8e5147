package com.ralbetec.jalnoren.analysis.umeng;

public final class R {
    private R() {
    }

    public static final class string{
        public static  final int bb_app_language=2131624006;
        public static  final int app_name=2131623994;

        private string() {
        }
    }
}
