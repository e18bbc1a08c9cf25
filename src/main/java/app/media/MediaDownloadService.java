package app.media;

/**
 * The media download service that screens are given; MediaDownloadManager implements it.
 */
public interface MediaDownloadService {
}
