/*
 * Holds a phone number and an SMS code for a register request; each setter returns the same
 * instance so calls can chain.
 */
package com.valrorel.client.login.request;

public class RegisterParam {

    String phone;

    String code;

    public RegisterParam(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    public RegisterParam setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RegisterParam setCode(String code) {
        this.code = code;
        return this;
    }
}
