/*
 * Pairs numeric result codes with messages: HTTP-style 200, 4xx and 500 codes, custom 478 to 481
 * and 999, the 1000 series and the 2000 series. Every code is distinct, so each linear-scan lookup
 * below matches at most one constant.
 */
package net.ixviza.cadillacsalesassist.common.bean;

/**
 * 错误信息描述类
 */

public enum  ErrorConstant {

    SUCCESS(200, "success"),
    BAD_REQUEST(400, "Bad Request!"),
    NOT_AUTHORIZATION(401, "NotAuthorization"),
    NOT_FOUND_REQUEST(404, "Not Found Request Path"),
    METHOD_NOT_ALLOWED(405, "Method Not Allowed"),
    NOT_ACCEPTABLE(406, "Not Acceptable"),//请求的格式不可得
    Argument_Not_Valid(407, "参数校验错误"),
    ACCOUNT_FORBID(408, "账号已停用"),
    ACCOUNT_NOT_EXIST(409, "用户不存在"),
    UNSUPPORTED_MEDIA_TYPE(415, "Unsupported Media Type"),
    iLLegalWord(478,"内容含有敏感词汇"),
    AREADY_GET_MAX_POINT(479,"已经获得最高积分"),
    PK_STARTER_NO_POINT(480,"PK发起人积分不够"),
    PK_TARGET_NO_POINT(481,"PK接收人积分不够"),
    INTERNAL_SERVER_ERROR(500, "Internal Server Error"),
    LOGIN_FIRST(999, "[服务器]请登录"),
    RUNTIME_EXCEPTION(1000, "[服务器]运行时异常"),
    NULL_POINTER_EXCEPTION(1001, "[服务器]空值异常"),
    CLASS_CAST_EXCEPTION(1002, "[服务器]数据类型转换异常"),
    IO_EXCEPTION(1003, "[服务器]IO异常"),
    NO_SUCH_METHOD_EXCEPTION(1004, "[服务器]未知方法异常"),
    INDEX_OUT_OF_BOUNDS_EXCEPTION(1005, "[服务器]数组越界异常"),
    CONNECT_EXCEPTION(1006,"[服务器]网络异常"),
    ERROR_MEDIA_TYPE(1007,"[服务器]Content-type错误，请使用application/json"),
    EMPTY_REQUEST_BOYD(1008,"[服务器]request请求body不能为空"),
    ERROR_REQUEST_BOYD(1009,"[服务器]request请求body非json对象"),
    ERROR_VERSION(2000,"[服务器]版本号错误"),
    ERROR_FORMAT_PARAMETER(2001,"[服务器]参数格式错误");

    private final int code;
    private final String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }


    ErrorConstant(int code, String message) {
        this.code = code;
        this.message = message;
    }


    /**
     * Returns the message of the matching code, and the empty string for a null or unknown code;
     * the Integer is unboxed for the comparison.
     */
    public static String getNameByValue(Integer code) {
        if (code != null) {
            for (ErrorConstant p : values()) {
                if (p.getCode() == code) {
                    return p.getMessage();
                }
            }
        }
        return "";
    }

    /**
     * Being non-static, it is called on some constant, but the receiver does not affect the
     * result; an unknown code returns null.
     */
    public ErrorConstant getTypeByValue(int code) {
        for (ErrorConstant p : values()) {
            if (p.getCode() == code) {
                return p;
            }
        }
        return null;
    }


}
