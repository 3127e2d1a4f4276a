package com.zaltatro.playerHD.account;

/**
 * 응답데이터Parser回调器
 */
public interface ResponseHandler {
    /**
     * 수신된 응답데이터 전달
     * 
     * @param data
     *            - 응답결과
     */
	public abstract void onResponse(byte[] data);

    /**
     * 결과 객체 전달
     * 
     * @param result
     *            - 结果를 받을 객체
     */
    public abstract void onResult(Object result);
}
