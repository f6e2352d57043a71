/*
 * Holds one member card record as plain mutable fields, each read and written through its own
 * getter/setter pair, with no logic linking any two fields. Balances, rates, scores and dates are
 * kept as Strings, so any parsing, rounding or arithmetic is left to callers. Counters and flags
 * use int or boolean and read as 0 or false until set. Implementing Serializable lets an instance
 * go through Java serialization, which writes every non-transient field declared here.
 */
package com.eltatro.cvs.data.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is declared, so two instances holding the same card number are still
 * different objects to equals and to hash-based collections.
 */
public class AblMember implements Serializable {

    /**
     * Field names start with a capital letter and setter parameters reuse the same names, so each
     * setter needs the this. prefix to reach the field rather than the parameter. Every String
     * field reads as null until its setter is called.
     */
    private String CardNo;
    private String CardSNR;
    private String CardType;
    private String CardTypeName;
    private String IDNo;
    private String Name;
    private String MobileNumber;
    private String Email;
    /**
     * Rates are stored as text without any check, so String equality treats "0.9" and "0.90" as
     * different values even though they parse to the same number.
     */
    private String DiscountRate;
    private String ManagerRate;
    private String GrantStoreID;
    private String GrantStoreName;
    private String GrantDate;
    /**
     * An int defaults to 0, so a record whose status was never set cannot be told apart from one
     * whose status was set to 0; the same holds for Channel.
     */
    private int Status;
    private int Channel;
    private String PrinterNo;
    /**
     * Balance and scores are text; adding two of them with + concatenates, so "10" and "5" give
     * "105" unless they are parsed to numbers first.
     */
    private String CardBalance;
    private String CardScore;
    private String CardScoreEx;
    private String OtherScore;
    private String RechargeInfo;
    /**
     * Defaults to 0 until set; the setter accepts any int, including negative values.
     */
    private int FingerCount;
    private String YearMemberExpire;
    private String YearMemberUpDate;
    private String CouponID;
    private String OrigDiscountRate;
    private String Birthday;
    /**
     * No range check is made here, so zero or a negative limit is stored exactly as given.
     */
    private int NoPwdAmountMax;
    /**
     * A primitive boolean, so it reads as false until set and can never be null.
     */
    private boolean HasOnlineCoupon;
    private String HDUCode;
    /**
     * Kept as a String rather than a boolean, so it can be null or any text and callers must
     * compare its content themselves.
     */
    private String IsTransfered;
    /**
     * Defaults to 0 until set; the setter stores any int without checking it.
     */
    private int WeakPwdType;

    public String getCardNo() {
        return CardNo;
    }

    /**
     * Each setter stores the given reference as-is with no null or format check, and each getter
     * returns the stored value directly.
     */
    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public String getCardSNR() {
        return CardSNR;
    }

    public void setCardSNR(String CardSNR) {
        this.CardSNR = CardSNR;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public String getCardTypeName() {
        return CardTypeName;
    }

    public void setCardTypeName(String CardTypeName) {
        this.CardTypeName = CardTypeName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String MobileNumber) {
        this.MobileNumber = MobileNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getDiscountRate() {
        return DiscountRate;
    }

    public void setDiscountRate(String DiscountRate) {
        this.DiscountRate = DiscountRate;
    }

    public String getManagerRate() {
        return ManagerRate;
    }

    public void setManagerRate(String ManagerRate) {
        this.ManagerRate = ManagerRate;
    }

    public String getGrantStoreID() {
        return GrantStoreID;
    }

    public void setGrantStoreID(String GrantStoreID) {
        this.GrantStoreID = GrantStoreID;
    }

    public String getGrantStoreName() {
        return GrantStoreName;
    }

    public void setGrantStoreName(String GrantStoreName) {
        this.GrantStoreName = GrantStoreName;
    }

    public String getCardBalance() {
        return CardBalance;
    }

    public void setCardBalance(String CardBalance) {
        this.CardBalance = CardBalance;
    }

    public String getCardScore() {
        return CardScore;
    }

    public void setCardScore(String CardScore) {
        this.CardScore = CardScore;
    }

    public String getCardScoreEx() {
        return CardScoreEx;
    }

    public void setCardScoreEx(String CardScoreEx) {
        this.CardScoreEx = CardScoreEx;
    }

    public String getOtherScore() {
        return OtherScore;
    }

    public void setOtherScore(String OtherScore) {
        this.OtherScore = OtherScore;
    }

    public String getGrantDate() {
        return GrantDate;
    }

    public void setGrantDate(String GrantDate) {
        this.GrantDate = GrantDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getPrinterNo() {
        return PrinterNo;
    }

    public void setPrinterNo(String PrinterNo) {
        this.PrinterNo = PrinterNo;
    }

    public String getRechargeInfo() {
        return RechargeInfo;
    }

    public void setRechargeInfo(String RechargeInfo) {
        this.RechargeInfo = RechargeInfo;
    }

    public int getFingerCount() {
        return FingerCount;
    }

    public void setFingerCount(int FingerCount) {
        this.FingerCount = FingerCount;
    }

    public String getYearMemberExpire() {
        return YearMemberExpire;
    }

    public void setYearMemberExpire(String YearMemberExpire) {
        this.YearMemberExpire = YearMemberExpire;
    }

    public String getYearMemberUpDate() {
        return YearMemberUpDate;
    }

    public void setYearMemberUpDate(String YearMemberUpDate) {
        this.YearMemberUpDate = YearMemberUpDate;
    }

    public int getChannel() {
        return Channel;
    }

    public void setChannel(int Channel) {
        this.Channel = Channel;
    }

    public String getIDNo() {
        return IDNo;
    }

    public void setIDNo(String IDNo) {
        this.IDNo = IDNo;
    }

    public String getCouponID() {
        return CouponID;
    }

    public void setCouponID(String CouponID) {
        this.CouponID = CouponID;
    }

    public String getOrigDiscountRate() {
        return OrigDiscountRate;
    }

    public void setOrigDiscountRate(String OrigDiscountRate) {
        this.OrigDiscountRate = OrigDiscountRate;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public int getNoPwdAmountMax() {
        return NoPwdAmountMax;
    }

    public void setNoPwdAmountMax(int NoPwdAmountMax) {
        this.NoPwdAmountMax = NoPwdAmountMax;
    }

    /**
     * Follows the boolean accessor convention of an is prefix, so the getter name reads
     * isHasOnlineCoupon while the setter is setHasOnlineCoupon.
     */
    public boolean isHasOnlineCoupon() {
        return HasOnlineCoupon;
    }

    public void setHasOnlineCoupon(boolean HasOnlineCoupon) {
        this.HasOnlineCoupon = HasOnlineCoupon;
    }

    public String getHDUCode() {
        return HDUCode;
    }

    public void setHDUCode(String HDUCode) {
        this.HDUCode = HDUCode;
    }

    public String getIsTransfered() {
        return IsTransfered;
    }

    public void setIsTransfered(String IsTransfered) {
        this.IsTransfered = IsTransfered;
    }

    public int getWeakPwdType() {
        return WeakPwdType;
    }

    public void setWeakPwdType(int WeakPwdType) {
        this.WeakPwdType = WeakPwdType;
    }
}
