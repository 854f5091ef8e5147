/*
 * A mutable record made of public fields. clone overrides Object.clone with a covariant return
 * type, giving a field-by-field copy without a cast.
 */
package com.jalnoren.bean;

/**
 * 一条分步骤上报的统计：状态（步骤）、接口标记和事件内容
 */
public class AnalysisBean implements Cloneable {

    public String status;

    public String apiTag;

    public String str1;

    public String str2;

    public String str3;

    @Override
    public AnalysisBean clone() throws CloneNotSupportedException {
        return (AnalysisBean) super.clone();
    }
}
