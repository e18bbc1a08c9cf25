/*
 * Applies a value to a receiver according to type: type 0 sets the receiver's mode, and any other
 * type only null-checks the receiver through getClass.
 */
package app.media;

public final class ValueConsumer implements ValueSink
{
    public final int type;
    public final ValueType value;

    @Override
    public final void consume(Object receiver)
    {
        switch (type)
        {
            // For type 0 the receiver must be a ConcreteTarget, otherwise a ClassCastException is
            // thrown.
            case 0:
                ((ConcreteTarget) ((Target) receiver)).mode = value;
                return;

            default:
                ((Target) receiver).getClass();
                return;
        }
    }

    public ValueConsumer(Owner owner, ValueTypeImpl value, int type)
    {
        this.type = type;
        this.value = value;
    }
}
