/*
 * Holds one page of loans from the list request, on top of the inherited paging fields.
 */
package com.valrorel.client.loan.entity;

import com.valrorel.client.api.BasePageEntity;

import java.util.List;

/**
 * 贷款列表实体类
 */
public class LoanListEntity extends BasePageEntity {
    private List<LoanEntity> list;

    public List<LoanEntity> getList() {
        return list;
    }
}
