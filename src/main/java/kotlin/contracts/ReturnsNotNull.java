package kotlin.contracts;

import i.h2.b;
import i.r0;
import i.w;

/**
 * Specifies that the callee function always returns non-null `Any` when this contract effect is applied.
 */
@w(
   mv = {1, 1, 15},
   bv = {1, 0, 3},
   k = 1,
   d1 = {"\u0000\u000e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\bg\u0018\u00002\u00020\u00012\u00020\u0002¨\u0006\u0003"},
   d2 = {"Lkotlin/contracts/ReturnsNotNull;", "Lkotlin/contracts/SimpleEffect;", "Lkotlin/Any;", "kotlin-stdlib"}
)
@r0(
   version = "1.3"
)
@i.k2.b
@b
public interface ReturnsNotNull extends SimpleEffect {
}
