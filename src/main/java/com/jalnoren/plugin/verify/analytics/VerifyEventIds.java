/*
 * Opaque event id strings passed to the analytics calls; as interface fields they are implicitly
 * public, static and final.
 */
package com.jalnoren.plugin.verify.analytics;

public interface VerifyEventIds {
    String EVENT_ID_1 = "K677EE17F_B9D3_B7BF_C148_A9F0E39F3473";
    String EVENT_ID_2 = "e068cf8fc4294894b93d03612e5b4995";
    String EVENT_ID_3 = "LEB771099_C20D_9609_E7A2_71912D3BC5BB";
    String EVENT_ID_4 = "8bbe52b7e22543ba9b0e62b0de579e7f";
    String EVENT_ID_5 = "77b4535c9d664a0d87df4e45a51046b9";
    String EVENT_ID_6 = "3F391F8753CA000ABC3D4BC739985DD8";
    String EVENT_ID_7 = "8ae90acf67414c568ceb2ac2109cc2bb";
}
