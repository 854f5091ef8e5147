package com.ralbetec.jalnoren.analysis.aiolos;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131623994;
        public static final int bb_app_language = 2131624006;
        public static final int library_android_database_sqlcipher_author = 2131624190;
        public static final int library_android_database_sqlcipher_authorWebsite = 2131624191;
        public static final int library_android_database_sqlcipher_isOpenSource = 2131624192;
        public static final int library_android_database_sqlcipher_libraryDescription = 2131624193;
        public static final int library_android_database_sqlcipher_libraryName = 2131624194;
        public static final int library_android_database_sqlcipher_libraryVersion = 2131624195;
        public static final int library_android_database_sqlcipher_libraryWebsite = 2131624196;
        public static final int library_android_database_sqlcipher_licenseLink = 2131624197;
        public static final int library_android_database_sqlcipher_repositoryLink = 2131624198;

        private string() {
        }
    }
}
