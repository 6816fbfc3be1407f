/*
 * Runnable that passes the sink's own c and d fields, followed by source, to the a call on the
 * sink's a field.
 */
package app.ads;

import com.ironsource.da_2;
import com.ironsource.u7;

public final class DataSourceReportTask implements Runnable{

    public final u7 sink;
    public final da_2 source;

    public DataSourceReportTask(u7 sink, da_2 source){
        this.sink = sink;
        this.source = source;
    }

    @Override
    public void run() {
        sink.a.a(sink.c, sink.d, source);
    }
}
