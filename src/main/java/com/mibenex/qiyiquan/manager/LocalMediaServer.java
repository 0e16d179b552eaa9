/*
 * Builds the phone's MediaServer device. The constructor starts an embedded Jetty server on the
 * UPnP stack's address and a free port, binds ContentDirectory to one inner instance and wraps it
 * in a LocalDevice. Browse requests reach children, which queries MediaStore through
 * ClingManager's context on every call, so listings follow the phone's current media with no
 * caching. Each listed file's Res url points back at the Jetty server, where FileHandler maps
 * /tab/id.ext to the same MediaStore row and streams the file. ClingManager must have set its
 * context before any browse or file request arrives.
 */
package com.mibenex.qiyiquan.manager;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.fourthline.cling.model.DefaultServiceManager;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.contentdirectory.AbstractContentDirectoryService;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryErrorCode;
import org.fourthline.cling.support.contentdirectory.ContentDirectoryException;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.BrowseResult;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.SortCriterion;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.AudioItem;
import org.fourthline.cling.support.model.item.ImageItem;
import org.fourthline.cling.support.model.item.Item;
import org.fourthline.cling.support.model.item.VideoItem;
import org.fourthline.cling.util.MimeType;

/**
 * The phone's own UPnP media server. Its ContentDirectory lists MediaStore: root 0 holds audio
 * (10), video (20) and pictures (30); each of those holds one folder per directory, and a folder
 * holds its files. Each file is served over HTTP from the phone, so a TV can fetch it.
 */
class LocalMediaServer {

    /**
     * Folder and item ids begin with their tab id, so splitting on the slash recovers the tab,
     * both here and in ClingManager.
     */
    static final String ROOT = "0";
    static final String MUSIC = "10";
    static final String VIDEO = "20";
    static final String PICTURE = "30";

    /**
     * The same DIDL class is given to the three tabs and to every folder.
     */
    private static final String CONTAINER_CLASS = "object.container.storageFolder";

    private final LocalDevice device;
    private final String baseUrl;

    LocalMediaServer(UpnpServiceConfiguration configuration) throws Exception {
        InetAddress address = phoneAddress(configuration);
        // Port 0 lets the system pick a free port. The port is only bound once start returns, so
        // the real port is read back from the first connector afterwards.
        Server http = new Server(new InetSocketAddress(address, 0));
        http.setHandler(new FileHandler());
        http.start();
        baseUrl = "http://" + address.getHostAddress() + ":"
                + ((ServerConnector) http.getConnectors()[0]).getLocalPort() + "/";

        // Builds the service description from the UPnP annotations of ContentDirectory and its
        // base class.
        LocalService<ContentDirectory> service = new AnnotationLocalServiceBinder().read(ContentDirectory.class);
        final ContentDirectory contentDirectory = new ContentDirectory();
        // ContentDirectory is an inner class that needs this server for children and baseUrl, so
        // the manager hands out the instance made here instead of constructing one itself.
        service.setManager(new DefaultServiceManager<ContentDirectory>(service, ContentDirectory.class) {
            @Override
            protected ContentDirectory createServiceInstance() {
                return contentDirectory;
            }
        });
        // A random UDN makes each start of the stack appear to the network as a new device.
        device = new LocalDevice(new DeviceIdentity(new UDN(UUID.randomUUID())),
                new UDADeviceType("MediaServer", 1), new DeviceDetails("本机媒体"), service);
    }

    LocalDevice getDevice() {
        return device;
    }

    /**
     * The first address the UPnP stack would use; loopback where it finds no usable network.
     */
    private static InetAddress phoneAddress(UpnpServiceConfiguration configuration) {
        try {
            Iterator<InetAddress> addresses = configuration.createNetworkAddressFactory().getBindAddresses();
            if (addresses.hasNext()) {
                return addresses.next();
            }
        } catch (Exception e) {
            // no usable network interface
        }
        return InetAddress.getLoopbackAddress();
    }

    /**
     * A null result for any other id is how children and FileHandler recognise an unknown tab.
     */
    private static Uri mediaUri(String tab) {
        if (MUSIC.equals(tab)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (VIDEO.equals(tab)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (PICTURE.equals(tab)) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        return null;
    }

    private static String extension(String path) {
        // Example: /sdcard/a.mp4 gives .mp4. /sdcard/v.1/clip has its only dot before the last
        // slash and gives an empty string, as does a name with no dot at all.
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
    }

    /**
     * Folder id inside a tab: the tab, a slash and a key of the directory path.
     */
    private static String folderId(String tab, String directory) {
        // String hashes are fixed for a given path, so the id built in one browse selects the same
        // directory's files in the next browse.
        return tab + "/" + Integer.toHexString(directory.hashCode());
    }

    /**
     * Lists a tab's folders, or a folder's files, as DIDL.
     */
    private DIDLContent children(String objectId) {
        DIDLContent didl = new DIDLContent();
        // The root listing is fixed and needs no query.
        if (ROOT.equals(objectId)) {
            didl.addContainer(container(MUSIC, ROOT, "音频"));
            didl.addContainer(container(VIDEO, ROOT, "视频"));
            didl.addContainer(container(PICTURE, ROOT, "图片"));
            return didl;
        }
        // Item ids such as 20/hex/42 also get here, but they match neither branch of the loop, so
        // they browse as empty.
        String tab = objectId.split("/")[0];
        Uri uri = mediaUri(tab);
        if (uri == null) {
            return didl;
        }
        Map<String, Container> folders = new LinkedHashMap<>();
        List<Item> items = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE};
        // Every row of the tab's table is read, whether a tab or a single folder is asked for; the
        // loop keeps only the rows that matter.
        Cursor cursor = ClingManager.getInstance().getContext().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            // A null cursor, for example when the provider cannot be reached, yields an empty
            // listing instead of an error.
            return didl;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(2);
                File directory = new File(path).getParentFile();
                // A path with no parent is grouped under "/".
                String directoryPath = directory == null ? "/" : directory.getPath();
                String folderId = folderId(tab, directoryPath);
                // Tab browse: one container per distinct parent directory, in the order the rows
                // first show it. Later rows from the same directory are skipped by the key check.
                if (tab.equals(objectId)) {
                    if (!folders.containsKey(folderId)) {
                        String name = directory == null ? "/" : directory.getName();
                        folders.put(folderId, container(folderId, tab, name));
                    }
                } else if (folderId.equals(objectId)) {
                    long id = cursor.getLong(0);
                    // A missing title falls back to the file name, and a missing MIME type to
                    // application/octet-stream.
                    String title = cursor.getString(1) != null ? cursor.getString(1) : new File(path).getName();
                    String mime = cursor.getString(3) != null ? cursor.getString(3) : "application/octet-stream";
                    // For video row 42 at a.mp4 the url is baseUrl + 20/42.mp4, which FileHandler
                    // turns back into row 42 of the video table.
                    Res res = new Res(MimeType.valueOf(mime), cursor.getLong(4),
                            baseUrl + tab + "/" + id + extension(path));
                    String itemId = folderId + "/" + id;
                    // Only the picture tab reaches the else branch, because unknown tabs were
                    // rejected above.
                    if (MUSIC.equals(tab)) {
                        items.add(new AudioItem(itemId, folderId, title, "", res));
                    } else if (VIDEO.equals(tab)) {
                        items.add(new VideoItem(itemId, folderId, title, "", res));
                    } else {
                        items.add(new ImageItem(itemId, folderId, title, "", res));
                    }
                }
            }
        } finally {
            // The cursor is closed in finally, so it is released even if a row throws.
            cursor.close();
        }
        // Containers come before items, and folders keep their first-seen order.
        for (Container folder : folders.values()) {
            didl.addContainer(folder);
        }
        // Titles are never null here because of the file-name fallback. They are compared by plain
        // String order, so the sort is case-sensitive.
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return a.getTitle().compareTo(b.getTitle());
            }
        });
        for (Item item : items) {
            didl.addItem(item);
        }
        return didl;
    }

    private static Container container(String id, String parentId, String title) {
        // A null child count leaves the count out of the DIDL.
        return new Container(id, parentId, title, "", new DIDLObject.Class(CONTAINER_CLASS), null);
    }

    /**
     * The ContentDirectory service of the media server.
     */
    public class ContentDirectory extends AbstractContentDirectoryService {
        @Override
        public BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
                                   long maxResults, SortCriterion[] orderby) throws ContentDirectoryException {
            try {
                DIDLContent didl = children(objectID);
                // The whole listing is returned regardless of firstResult and maxResults, so the
                // returned count and the total count are the same number.
                long count = didl.getContainers().size() + didl.getItems().size();
                return new BrowseResult(new DIDLParser().generate(didl), count, count);
            } catch (Exception e) {
                // Any failure, from the query or from generating DIDL, reaches the caller as
                // CANNOT_PROCESS.
                throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
            }
        }
    }

    /**
     * Serves /tab/id.ext with the bytes of that MediaStore file.
     */
    private static class FileHandler extends AbstractHandler {
        @Override
        public void handle(String target, Request baseRequest, HttpServletRequest request,
                           HttpServletResponse response) throws IOException {
            // For example, /20/42.mp4 splits into "", 20 and 42.mp4. Any other shape, or an
            // unknown tab, returns without marking the request handled, and Jetty answers it.
            String[] parts = target.split("/");
            if (parts.length != 3 || mediaUri(parts[1]) == null) {
                return;
            }
            String name = parts[2];
            // Only the part before the first dot is parsed, so 42.mp4 and 42 both ask for row 42.
            // The extension itself is never checked.
            int dot = name.indexOf('.');
            long id;
            try {
                id = Long.parseLong(dot < 0 ? name : name.substring(0, dot));
            } catch (NumberFormatException e) {
                return;
            }
            // The file that is served comes from the DATA column of this row, not from the url
            // path.
            Uri uri = ContentUris.withAppendedId(mediaUri(parts[1]), id);
            Cursor cursor = ClingManager.getInstance().getContext().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE}, null, null, null);
            if (cursor == null) {
                return;
            }
            try {
                // A missing row, or a path that is no longer a regular file, leaves the request
                // unhandled.
                if (!cursor.moveToFirst()) {
                    return;
                }
                File file = new File(cursor.getString(0));
                if (!file.isFile()) {
                    return;
                }
                if (cursor.getString(1) != null) {
                    response.setContentType(cursor.getString(1));
                }
                // The length is set before any bytes are written, so the client knows the full
                // size up front.
                response.setContentLengthLong(file.length());
                Files.copy(file.toPath(), response.getOutputStream());
                // The request is marked handled only after the copy has finished without throwing.
                baseRequest.setHandled(true);
            } finally {
                cursor.close();
            }
        }
    }
}
