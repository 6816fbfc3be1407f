/*
 * Turns timing messages into PerformanceRecord objects and sends each one to up to three outputs.
 * record calls parseRecord and drops the message if it returns null. Otherwise it logs the record
 * when debug is set, appends it as one line to fileStream when filePath is non-null, and always
 * hands it to listener. The fields are set from outside the class, so listener must be non-null
 * before a parseable message arrives, because it is used without a check.
 */
package com.efs.sdk.pa.output;

import android.util.Log;

import com.efs.sdk.pa.PAMsgListener;
import com.efs.sdk.pa.PerformanceRecord;

import java.io.BufferedOutputStream;

final class PerformanceLogger implements TimingSink {
    PAMsgListener listener;
    boolean debug;
    /**
     * Only checked against null, as a switch for file output; the writes go to fileStream.
     */
    String filePath;
    BufferedOutputStream fileStream;

    public PerformanceLogger() {
    }

    // Splits a message into the text after ": ", the text inside "()" or "{}" and the text after the last "}".
    private static PerformanceRecord parseRecord(String str, long j, long j2) {
        if (str == null) {
            return null;
        }
        PerformanceRecord performanceRecord = new PerformanceRecord();
        try {
            int indexOf;
            int indexOf2 = str.indexOf(":");
            // The assignment to indexOf runs only when a colon exists; the +2 skips the colon and
            // the space after it. For "Looper: run (H) {C} x" the colon is at 6, so message
            // becomes "run (H) {C} x".
            if (indexOf2 == -1 || (indexOf = indexOf2 + 2) >= str.length()) {
                performanceRecord.message = "";
            } else {
                performanceRecord.message = str.substring(indexOf, str.length());
            }
            String target = "";
            // Parentheses win over braces: braces are read only when a "(" or ")" is missing. The
            // first ")" must come after the first "(" plus one, so "()" gives an empty target. In
            // the example above the target is "H".
            if (str.contains("(") && str.contains(")")) {
                indexOf2 = str.indexOf("(");
                indexOf = str.indexOf(")");
                if (indexOf2 != -1 && indexOf != -1) {
                    indexOf2++;
                    if (indexOf2 < str.length() && indexOf > indexOf2) {
                        target = str.substring(indexOf2, indexOf);
                    }
                }
            } else if (str.contains("{") && str.contains("}")) {
                indexOf2 = str.indexOf("{");
                indexOf = str.indexOf("}");
                if (indexOf2 != -1 && indexOf != -1) {
                    indexOf2++;
                    if (indexOf2 < str.length() && indexOf > indexOf2) {
                        target = str.substring(indexOf2, indexOf);
                    }
                }
            }
            performanceRecord.target = target;
            String tail = "";
            // Any "null" anywhere in the message leaves callback empty. In the example, the text
            // after the last "}" is " x", leading space kept.
            if (!str.contains("null") && str.contains("}")) {
                int lastIndexOf = str.lastIndexOf("}");
                if (lastIndexOf != -1) {
                    lastIndexOf++;
                    if (lastIndexOf < str.length()) {
                        tail = str.substring(lastIndexOf, str.length());
                    }
                }
            }
            performanceRecord.callback = tail;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Times are copied only after a successful parse, unchanged from the caller.
        performanceRecord.startTime = j;
        performanceRecord.endTime = j2;
        return performanceRecord;
    }

    @Override
    public final void record(String str, long j, long j2) {
        PerformanceRecord parseRecord = parseRecord(str, j, j2);
        if (parseRecord != null) {
            if (this.debug) {
                Log.e("PerformanceAnalyze", parseRecord.toString());
            }
            if (this.filePath != null) {
                try {
                    // Write errors are swallowed, so the record still reaches the listener.
                    // getBytes uses the platform default charset.
                    this.fileStream.write((parseRecord.toString() + "\n").getBytes());
                } catch (Exception e) {
                }
            }
            this.listener.msg(parseRecord);
        }
    }
}
