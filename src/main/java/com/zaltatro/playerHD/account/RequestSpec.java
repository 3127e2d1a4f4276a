/*
 * Contract for a request description: HTTP method, base URL, query string and an optional body
 * entity.
 */
package com.zaltatro.playerHD.account;

import org.apache.http.HttpEntity;

/**
 * 요청매개변수接口
 * 
 */
public abstract interface RequestSpec
{
  public abstract String getMethod();

  public abstract String getUrl();

  public abstract String getQuery();

  public abstract HttpEntity getBody();
}
