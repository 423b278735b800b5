/*
 * RxJava Function that casts its input to a List and writes it through
 * IdSystemDataHelper.insertToDb, which tags its log lines with the bound request ID.
 */
package app.idsystem;

import java.util.List;

import io.reactivex.functions.Function;

public final class DbInsertMapper implements Function {
    public final int requestId;

    public DbInsertMapper(int requestId) {
        this.requestId = requestId;
    }

    public static Function create(int requestId) {
        return new DbInsertMapper(requestId);
    }

    @Override
    public final Object apply(Object o) {
        return IdSystemDataHelper.insertToDb(this.requestId, (List) o);
    }
}
