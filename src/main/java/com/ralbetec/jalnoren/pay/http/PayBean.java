/*
 * Holds one purchase request as plain mutable fields that callers fill through setters and the
 * payment layer reads through getters; no field is checked or required here. Until set, references
 * stay null, amount stays 0 and fromGame stays false. The same type serves a single pay call and,
 * in a list, QR-code payment in JalnoRenPayHttpApi. It implements Serializable, so a filled bean
 * can be written with Java serialization as long as its field values can be too.
 */
package com.ralbetec.jalnoren.pay.http;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 支付参数
 */
public class PayBean implements Serializable {

    /**
     * 初始化json参数
     */
    private String initJson;

    /**
     * 支付类型
     */
    private PayType payType;

    /**
     * 价格类型
     */
    private PriceType priceType;

    /**
     * 商品id
     */
    private String goodsId;

    /**
     * 商品sku
     */
    private String sku;

    /**
     * 商品金额
     */
    private int amount;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 产品描述
     */
    private String productDesc;

    /**
     * 账号id
     */
    private String accountId;

    private String voucherId; //券ID
    private String userVoucherId; //用户券ID
    private String restrictionId; //限制ID
    /**
     * Only used for QR-code payment and null unless set.
     */
    private List<PayType> qrCodePayTypeList;//二维码支付可选的支付类型
    /**
     * Stays false unless setFromGame(true) is called.
     */
    private boolean fromGame;//是否来自游戏
    private String accessToken;//访问令牌

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Stored as given, with no check for zero or negative values; the unit is not fixed by this
     * class.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setInitJson(String initJson) {
        this.initJson = initJson;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public void setUserVoucherId(String userVoucherId) {
        this.userVoucherId = userVoucherId;
    }

    public void setRestrictionId(String restrictionId) {
        this.restrictionId = restrictionId;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this bean.
     */
    public void setQrCodePayTypeList(List<PayType> qrCodePayTypeList) {
        this.qrCodePayTypeList = qrCodePayTypeList;
    }

    public void setFromGame(boolean fromGame) {
        this.fromGame = fromGame;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public String getUserVoucherId() {
        return userVoucherId;
    }

    public String getRestrictionId() {
        return restrictionId;
    }

    /**
     * Returns the stored reference itself, so changes made by the caller affect this bean.
     */
    public List<PayType> getQrCodePayTypeList() {
        return qrCodePayTypeList;
    }

    public String getInitJson() {
        return initJson;
    }

    public PayType getPayType() {
        return payType;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getSku() {
        return sku;
    }

    public int getAmount() {
        return amount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean isFromGame() {
        return fromGame;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        // Lists every field except qrCodePayTypeList. String fields are wrapped in single quotes,
        // so an unset one prints as 'null'.
        return "PayBean{" +
                "initJson='" + initJson + '\'' +
                ", payType=" + payType +
                ", priceType=" + priceType +
                ", goodsId='" + goodsId + '\'' +
                ", sku='" + sku + '\'' +
                ", amount=" + amount +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", accountId='" + accountId + '\'' +
                ", restrictionId='" + restrictionId + '\'' +
                ", userVoucherId='" + userVoucherId + '\'' +
                ", voucherId='" + voucherId + '\'' +
                ", fromGame=" + fromGame +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
