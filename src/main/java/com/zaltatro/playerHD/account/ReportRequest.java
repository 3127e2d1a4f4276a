/*
 * Describes a bodyless GET to the temporary log URL whose parameters travel in the query string
 * built from the given table.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;

import java.util.Hashtable;
import java.util.Set;

import org.apache.http.HttpEntity;

/**
 * 上报请求。
 */
final class ReportRequest implements RequestSpec {
    private Hashtable params;
    final CoverInstallReporter owner;
    /** 
     * 构造函数。
     * @param owner 上报器。
     * @param params 查询参数。
     */
    public ReportRequest(CoverInstallReporter owner, Hashtable params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final String getQuery() {
        String query = "";
        // An empty table gives an empty query; otherwise each pair becomes key=value& and the last
        // & is removed, so {option=1} gives ?option=1. Pairs are appended as given, in the
        // Hashtable's key order.
        if (this.params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append("?");
            Set<String> keys = this.params.keySet();
            for (String key : keys) {
                builder.append(key).append("=").append((String) this.params.get(key)).append("&");
            }
            
            builder.deleteCharAt(builder.length() - 1);
            query = builder.toString();
        }

        return query;
    }

    @Override
    public final HttpEntity getBody() {
        return null;
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
    	ServerConfig.getInstance();
		return ServerConfig.getTempLogUrl();
    }
}
