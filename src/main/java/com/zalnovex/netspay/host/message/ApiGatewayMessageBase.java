/*
 * Holds the fields shared by the API gateway request and response messages as public strings, with
 * plain getters and setters and a toString that prints all twelve of them. Subclasses add their
 * own fields, and most build their toString around this one, either by adding their name in front
 * or by appending their extra fields. Only SDK_counter carries an explicit JSON name. The other
 * fields take their JSON key from the field name under Gson's default naming, so renaming one of
 * them also changes its key on the wire.
 */
package com.zalnovex.netspay.host.message;

import com.google.gson.annotations.SerializedName;

public class ApiGatewayMessageBase {

    /**
     * The annotation repeats the field name, so the JSON key stays "SDK_counter" even if the Java
     * field is renamed; the unannotated fields below have no such guard.
     */
    @SerializedName("SDK_counter")
    public String SDK_counter;
    public String message_type;
    public String condition_code;
    public String transaction_time;
    public String transaction_date;
    public String retrieval_ref;
    public String posting_date;
    public String host_tid;
    public String host_mid;
    public String uuid;
    public String stan;
    public String table_data;

    public String getMessage_type() {
        return message_type;
    }

    public String getCondition_code() {
        return condition_code;
    }

    public String getTransaction_time() {
        return transaction_time;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getRetrieval_ref() {
        return retrieval_ref;
    }

    public String getPosting_date() {
        return posting_date;
    }

    public String getHost_tid() {
        return host_tid;
    }

    public String getHost_mid() {
        return host_mid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSDK_counter() {
        return SDK_counter;
    }

    public String getStan() {
        return stan;
    }

    public String getTable_data() {
        return table_data;
    }

    public void setCondition_code(String condition_code) {
        this.condition_code = condition_code;
    }

    public void setHost_mid(String host_mid) {
        this.host_mid = host_mid;
    }

    public void setHost_tid(String host_tid) {
        this.host_tid = host_tid;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public void setPosting_date(String posting_date) {
        this.posting_date = posting_date;
    }

    public void setRetrieval_ref(String retrieval_ref) {
        this.retrieval_ref = retrieval_ref;
    }

    public void setSDK_counter(String SDK_counter) {
        this.SDK_counter = SDK_counter;
    }

    public void setStan(String stan) {
        this.stan = stan;
    }

    public void setTable_data(String table_data) {
        this.table_data = table_data;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public void setTransaction_time(String transaction_time) {
        this.transaction_time = transaction_time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Each field is printed as is, and a null shows as the text "null" through string
        // concatenation; SDK_counter comes after uuid here rather than in declaration order.
        return "ApiGatewayMessageBase{" +
                "message_type='" + message_type + '\'' +
                ", condition_code='" + condition_code + '\'' +
                ", transaction_time='" + transaction_time + '\'' +
                ", transaction_date='" + transaction_date + '\'' +
                ", retrieval_ref='" + retrieval_ref + '\'' +
                ", posting_date='" + posting_date + '\'' +
                ", host_tid='" + host_tid + '\'' +
                ", host_mid='" + host_mid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", SDK_counter='" + SDK_counter + '\'' +
                ", stan='" + stan + '\'' +
                ", table_data='" + table_data + '\'' +
                '}';
    }
}
