/*
 * Lists the error codes for the plate recognition module and the device layer. Each constant pairs
 * a numeric code with an English and a Chinese message. Callers read the number with
 * getErrCodeFromBasement and the text with getErrMsg. getErrMsg calls Utils.isZh on every call, so
 * the language follows the current setting rather than being fixed when the constant is built.
 */
package com.pax.dal.exceptions;

import com.pax.dal.utils.Utils;

public enum ELPRException {
    
    /** 未知异常 */
    DEVICES_ERR_UNEXPECTED(97, "unexpected error", "未知异常"),
    /** 参数错误 */
    DEVICES_ERR_INVALID_ARGUMENT(98,"invalid argument error", "参数错误"),
    /** RPC I/O 连接异常 */
    DEVICES_ERR_CONNECT(99,"connect error", "RPC I/O 连接异常"),
    /** 不支持 */
    DEVICES_ERR_NO_SUPPORT(100,"not support error", "不支持"),
    /** 无权限异常 */
    DEVICES_ERR_NO_PERMISSION(101,"no permission error", "无权限异常"),
    
    /*车牌识别结果错误码*/
    /** 服务不可用错误       */
    SERVICE_NOT_AVAILABLE(1,"Service not available", "服务不可用错误"),
    /** 无可用网络          */
    NO_AVAILABLE_NETWORK(-3,"Network connection error", "无可用网络"),
    /** 请求信息错误或设备未授权  */
    LPR_ERR_REQUEST_INFORMATION(-4,"Request information error or Unauthorized device", "请求信息错误或设备未授权"),
    /** 授权信息错误或其他未知错误 */
    LPR_ERR_AUTH_INFORMATION(-5,"Authentication information error","授权信息错误或其他未知错误"),
    /** 摄像头ID设置错误 */
    LPR_ERR_CAMERA_ID(-6,"Camera ID error", "摄像头ID设置错误"),
    /** 不支持该国家的车牌识别  */
    LPR_ERR_NATIONAL_TYPE(-7,"National type error","不支持该国家的车牌识别"),
    /** 超时时间设置错误     */
    LPR_ERR_TIME_VALUE(-8,"Time value error","超时时间设置错误"),
    
    /**
     * These four codes report module state: open called twice, use before open, start called
     * twice, and use before start. They sit at -20 to -23, apart from the -3 to -8 range used for
     * request results.
     */
    LPR_ERR_IS_OPEND(-20,"The LPR is opened", "LPR模块已open"),
    LPR_ERR_NOT_OPEND(-21,"The LPR is not opened", "LPR模块未open"),
    LPR_ERR_IS_STARTED(-22,"The LPR is started", "LPR模块已start"),
    LPR_ERR_NOT_STARTED(-23,"The LPR is not started", "LPR模块未start");
    
    private int errCodeFromBasement;
    private String errMsgCn;
    private String errMsgEn;
    
    /**
     * The English message is the second argument and the Chinese message the third, the reverse of
     * ETypeAException. New constants must follow this order, or getErrMsg returns the other
     * language.
     */
    ELPRException(int errCodeFromBasement, String errMsgEn, String errMsgCn) {
        this.errCodeFromBasement = errCodeFromBasement;
        this.errMsgCn = errMsgCn;
        this.errMsgEn = errMsgEn;
    }

    /**
     * 获取异常信息
     */
    public String getErrMsg() {
        // 1.获取语言环境
        // 2.判定语言类型
        if(Utils.isZh()) {
            // 中文
            return errMsgCn;
        } else {
            // 英文以及其他
            return errMsgEn;
        }
    }
    /**
     * 获取异常返回码
     */
    public int getErrCodeFromBasement() {
        return errCodeFromBasement;
    }
}
