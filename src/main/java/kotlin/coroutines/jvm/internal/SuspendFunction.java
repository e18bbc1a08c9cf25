package kotlin.coroutines.jvm.internal;

import i.r0;
import i.w;

@w(
   mv = {1, 1, 15},
   bv = {1, 0, 3},
   k = 1,
   d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\ba\u0018\u00002\u00020\u0001¨\u0006\u0002"},
   d2 = {"Lkotlin/coroutines/jvm/internal/SuspendFunction;", "Lkotlin/Any;", "kotlin-stdlib"}
)
@r0(
   version = "1.3"
)
public interface SuspendFunction {
}
