/*
 * Holds the seven text fields of one log entry and renders them as a single comma-separated line
 * whose first column is the time of formatting.
 */
package app.media;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogRecord {

    public final String id;

    public final String model;

    public final String org;

    public final String type;

    public final String content;

    public final String detail;
    public final String remark;

    public LogRecord(String id, String model, String org, String type, String content, String detail, String remark) {
        this.id = id;
        this.model = model;
        this.org = org;
        this.type = type;
        this.content = content;
        this.detail = detail;
        this.remark = remark;
    }

    @Override
    public final String toString() {
        // The time is read on every call, not stored at construction, so two calls on one record
        // can differ; the pattern gives 17 digits from year to milliseconds with no separators.
        String value = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(Calendar.getInstance().getTime());
        // The fields follow in order, each after a comma, giving eight columns in all with the
        // time first.
        StringBuffer value2 = new StringBuffer(value).append("," + this.id).append("," + this.model);
        StringBuffer append = value2.append("," + this.org);

        StringBuffer stringBufferD = append.append("," + this.type);
        // The last three columns are cut to at most 20 characters
        String content = this.content;
        // Example: a 25-character value keeps its first 20; one of exactly 20 passes the test but
        // comes out unchanged.
        if (!BindingAdapters.isEmpty(content) && content.length() >= 20) {
            content = content.substring(0, 20);
        }
        StringBuffer appendE = stringBufferD.append("," + content);

        String detail = this.detail;
        if (!BindingAdapters.isEmpty(detail) && detail.length() >= 20) {
            detail = detail.substring(0, 20);
        }
        StringBuffer appendF = appendE.append("," + detail);

        String remark = this.remark;
        if (!BindingAdapters.isEmpty(remark) && remark.length() >= 20) {
            remark = remark.substring(0, 20);
        }
        StringBuffer append6 = appendF.append("," + remark);

        return append6.toString();
    }
}
