/*
 * Declares the backend endpoints as a Retrofit interface whose instances come from
 * ApiService.createBaseApi. Each call returns an RxJava Observable of a ResponseEntity wrapping
 * the typed payload. GET calls send a query or path value, and the form-encoded POST calls send
 * their arguments as form fields.
 */
package com.valrorel.client.api;

import com.valrorel.client.creditcard.entity.CreditCardListEntity;
import com.valrorel.client.loan.entity.BannerEntity;
import com.valrorel.client.loan.entity.LoanDetailsEntity;
import com.valrorel.client.loan.entity.LoanListEntity;
import com.valrorel.client.loan.entity.MessageEntity;
import com.valrorel.client.login.entity.UserInfoEntity;
import com.valrorel.client.login.entity.VerifyCodeEntity;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Calling a method only builds the Observable; the request is sent, through ApiService's header
 * interceptor, when something subscribes.
 */
public interface FlowApi {

  /**
   * 获取验证码
   */
  @GET(ApiConst.Path.GET_SMS_VERIFY_CODE)
  Observable<ResponseEntity<VerifyCodeEntity>> getSmsVerifyCode(
      @Query("phone") String phone);

  /**
   * 登陆
   */
  @FormUrlEncoded
  @POST(ApiConst.Path.LOGIN)
  Observable<ResponseEntity<UserInfoEntity>> login(@Field("phone") String phone,
      @Field("code") String code);

  /**
   * Same phone and code fields and UserInfoEntity payload as login, sent to the REGISTER path.
   */
  @FormUrlEncoded
  @POST(ApiConst.Path.REGISTER)
  Observable<ResponseEntity<UserInfoEntity>> register(@Field("phone") String phone,
      @Field("code") String code);

  /**
   * banner
   */
  @FormUrlEncoded
  @POST(ApiConst.Path.BANNER)
  Observable<ResponseEntity<List<BannerEntity>>> getBanner(
      @Field("bussinessType") int type);

  /**
   * index
   */
  @FormUrlEncoded
  @POST(ApiConst.Path.LOAN_LIST)
  Observable<ResponseEntity<LoanListEntity>> getLoanList(@Field("pageNum") int pageNum);

  /**
   * creditCard
   */
  @FormUrlEncoded
  @POST(ApiConst.Path.CREDIT_CARD_LIST)
  Observable<ResponseEntity<CreditCardListEntity>> getCreditCardList(@Field("pageNum") int pageNum);

  /**
   * message
   */
  @POST(ApiConst.Path.MESSAGE)
  Observable<ResponseEntity<MessageEntity>> getMessage();

  /**
   * 贷款详情
   */
  @GET(ApiConst.Path.LOAN_DETAILS)
  Observable<ResponseEntity<LoanDetailsEntity>> getLoanDetail(@Path("loanPkid") String loanPkid);
}
