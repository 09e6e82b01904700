/*
 * String constants for analytics events: parameter keys, one action event, and click events for
 * the credit card and loan banners and lists.
 */
package com.valrorel.client;

public interface UMEvent {

  interface Key {
    String ID = "pkid";
    String NAME = "name";
  }

  interface Action {
    String REGISTER = "register_idS";
  }

  interface Click {
    String CLICK_CREDIT_CARD_BANNER = "XYK_touchBanner";
    String CLICK_CREDIT_CARD_LIST_ITEM = "XYK_touchList";
    String CLICK_LOAN_BANNER = "JSD_touchBanner";
    String CLICK_LOAN_LIST_ITEM = "JSD_touchList";
    String CLICK_BORROW_MONEY = "JSD_touchBorrow";
  }
}
