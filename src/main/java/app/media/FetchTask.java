package app.media;

/**
 * Background step of sniffing: hands one found resource to the sniff service.
 */
public final class FetchTask implements Runnable {
    public final MediaSniffService service;
    public final MediaResource resource;

    public FetchTask(MediaSniffService service, MediaResource resource) {
        this.service = service;
        this.resource = resource;
    }

    @Override
    public final void run() {
        this.service.add(this.resource);
    }
}
