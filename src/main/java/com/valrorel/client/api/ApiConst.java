/*
 * Constants for talking to the backend: the base host, relative endpoint paths, request header
 * names, and the platform header value.
 */
package com.valrorel.client.api;

public interface ApiConst {

  interface Host {
    /**
     * Ends with a slash so the relative Path values resolve under it when Retrofit joins them.
     */
    String BASE = "https://backend.example/";
  }

  interface Path {

    // 登陆/注册
    String LOGIN = "api/test/phoneLogin";
    /**
     * Registration takes the same phone and code fields as login but uses this separate path.
     */
    String REGISTER = "api/test/register";

    // 获取验证码
    String GET_SMS_VERIFY_CODE = "api/test/verificationCode";
    // 首页
    String BANNER = "api/index/banner";
    String LOAN_LIST = "api/index/index";
    String CREDIT_CARD_LIST = "api/creditcard/list";
    String MESSAGE = "api/index/message";
    // 详情
    String LOAN_DETAILS = "api/loan/detail/{loanPkid}";

    // 协议
    String PROTOCOL = "file:///android_asset/protocol.html";

  }

  /**
   * Header names that ApiService.HeaderInterceptor adds to every request.
   */
  interface ParamName {
    String HEADER_PLATFORM_TYPE = "platform";
    String HEADER_CLIENT_VERSION = "version";
    String HEADER_TOKEN = "request_token";
  }

  interface ParamValue {
    String ANDROID = "android";
  }
}
