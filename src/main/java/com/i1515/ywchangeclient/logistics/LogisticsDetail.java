/*
 * Holds one logistics record. Tracking number, time, content and status are set through the
 * constructor, and company type and name only through setters. The logistics adapter uses it as an
 * EventBus message that carries just the type and name.
 */
package com.i1515.ywchangeclient.logistics;

public class LogisticsDetail {
    //物流状态
    private String status;
    //时间
    private String time;
    //内容
    private String content;
    //快递单号
    private String trackingNumber;
    //快递类型
    private String type;
    //快递公司名称
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    /**
     * type and name stay null until their setters are called.
     */
    public LogisticsDetail(String trackingNumber, String time, String content, String status) {
        this.trackingNumber = trackingNumber;
        this.time = time;
        this.content = content;
        this.status = status;
    }

    public String getTrackingNumber() {

        return trackingNumber;
    }
}
