/*
 * Builds an object chosen by an integer id: id 0 yields a new RepositoryImpl on every get call,
 * and any other id throws AssertionError.
 */
package app.media;

public final class SwitchingProvider
    implements Provider
{

    public final int id;

    public SwitchingProvider(SingletonImpl singletonimpl, ActivityRetainedImpl activityretainedimpl, int i)
    {
        id = i;
    }

    @Override
    public final Object get()
    {
        switch(id)
        {
        case 0: // '\0'
            return new RepositoryImpl();
        }
        throw new AssertionError(id);
    }
}
