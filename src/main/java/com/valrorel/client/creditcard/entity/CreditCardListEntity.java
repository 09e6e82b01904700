/*
 * One page of card entries, with paging counts inherited from BasePageEntity.
 */
package com.valrorel.client.creditcard.entity;

import com.valrorel.client.api.BasePageEntity;

import java.util.List;

public class CreditCardListEntity extends BasePageEntity {
    /**
     * May be null or empty; the fragment checks both before appending rows.
     */
    private List<CreditCardEntity> list;

    public List<CreditCardEntity> getList() {
        return list;
    }
}
