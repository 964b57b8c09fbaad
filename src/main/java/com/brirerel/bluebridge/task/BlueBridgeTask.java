package com.brirerel.bluebridge.task;

/** Abstract class for all BlueBridge task input/output objects
 */
public abstract class BlueBridgeTask {

    /**
     * Null until set. Some subclasses hide this field with their own orderId.
     */
    protected Long orderId;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}
