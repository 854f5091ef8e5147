/*
 * Query-parameter names for the signing timestamp and for the signature hash.
 */
package com.ralbetec.jalnoren.bbnetwork.common;

public class SignatureConstants {

    public static final String SIGNATURE_STAMP_KEY = "SignatureStamp";
    public static final String SIGNATURE_MD5_KEY = "SignatureMD5";

}
