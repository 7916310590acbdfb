/*
 * Scans folders for png and mp4 files and groups them as Media items in a TreeMap keyed by day
 * string. The day comes from each file's last-modified time, and the map orders its keys newest
 * first. The scan methods collect names or paths, either from one folder or recursively. The add*
 * methods wrap each file as a Media with a type, and putMedia appends it to the list for its day.
 * The remaining helpers filter names: mini thumbnails, device or gallery images, and mp4 files.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.zendanor.video.localfile.DeviceGalleryId;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MediaFiles {

    // Orders date keys from newest to oldest
    public static class DateComparator implements Comparator {
        public String format;
        public DateComparator(String format){
            this.format = format;
        }
        @Override
        public int compare(Object o1, Object o2) {
           long t1 = DateDiffUtil.parseTime((String) o1, format);
           long t2 = DateDiffUtil.parseTime((String) o2, format);
           // Reversed order: a key parsed to 200 against one parsed to 100 returns -1, so the
           // later day sorts first.
           if(t1 > t2)
               return -1;
           if(t1 < t2)
               return 1;
           return 0;
        }
    }

    /**
     * Each name is resolved under baseDir. A null map or a null names array does nothing.
     * File.lastModified is 0 for a missing file, so such a file is still grouped under the date
     * formatted from 0.
     */
    public static void addMediaFromNames(File baseDir, TreeMap<String, List<Media>> dateFiles, String[] names, MediaType mediaType) {
        if (dateFiles == null || names == null) {
            return;
        }
        for (String name : names) {
            File file = new File(baseDir, name);
            Media media = new Media(Uri.fromFile(file));
            media.setName(name);
            media.setMediaType(mediaType);
            String date = DateDiffUtil.formatTime(file.lastModified(), "yyyy-MM-dd", null);
            putMedia(dateFiles, date, media);
        }
    }

    /**
     * Each entry maps a parent folder to a file name. The type is inferred from the name: a name
     * ending in png becomes IMAGE and anything else RECORD. No name is set on the Media.
     */
    public static void addMediaFromEntries(IdentityHashMap<String, String> entries, TreeMap<String, List<Media>> dateFiles) {
        if (dateFiles == null || entries == null) {
            return;
        }
        Iterator<Map.Entry<String, String>> iter = entries.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            File file = new File(entry.getKey(), entry.getValue());
            Media media = new Media(Uri.fromFile(file));
            media.setMediaType(file.getName().endsWith("png") ? MediaType.IMAGE : MediaType.RECORD);
            String date = DateDiffUtil.formatTime(file.lastModified(), "yyyy-MM-dd", null);
            putMedia(dateFiles, date, media);
        }
    }

    /**
     * Each string is a full path, and every item gets the caller's type and its file name.
     */
    public static void addMediaFromPaths(LinkedList<String> entries, TreeMap<String, List<Media>> dateFiles, MediaType type) {
        if (dateFiles == null || entries == null) {
            return;
        }
        Iterator<String> iter = entries.iterator();
        while (iter.hasNext()) {
            String newPath = iter.next();
            File file = new File(newPath);
            Media media = new Media(Uri.fromFile(file));
            media.setName(file.getName());
            media.setMediaType(type);
            String date = DateDiffUtil.formatTime(file.lastModified(), "yyyy-MM-dd", null);
            putMedia(dateFiles, date, media);
        }
    }


    /**
     * All files go under the one date the caller gives; no name is set and no timestamp is read.
     */
    public static void addMediaFiles(TreeMap<String, List<Media>> dateFiles, String date, List<File> files, MediaType mediaType) {
        if (dateFiles == null || files == null) {
            return;
        }
        for (File file : files) {
            Media media = new Media(Uri.fromFile(file));
            media.setMediaType(mediaType);
            putMedia(dateFiles, date, media);
        }
    }

    public static TreeMap<String, List<Media>> scanDirectory(File directory, MediaType mediaType) {
        // Only the top level of the folder is scanned, because listMediaNames does not recurse.
        return scanDirectoryInto(directory, createDateMap("yyyy-MM-dd"), mediaType);
    }

    public static TreeMap<String, List<Media>> scanDirectoryInto(File directory, TreeMap<String, List<Media>> dateFiles, MediaType mediaType) {
        // A null, missing or non-directory path returns the given map unchanged.
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return dateFiles;
        }
        String[] filesName = listMediaNames(directory);
        addMediaFromNames(directory, dateFiles, filesName, mediaType);
        return dateFiles;
    }


    public static TreeMap<String, List<Media>> scanImagesAndRecords(File directory, TreeMap<String, List<Media>> dateFiles) {
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return dateFiles;
        }

        // An IdentityHashMap compares keys by reference, so two entries whose folder strings are
        // equal but are separate objects both stay.
        IdentityHashMap<String, String> dir = new IdentityHashMap<String, String>();
        // Walks the whole tree depth-first before any Media is created.
        collectMediaPaths(directory, dir);
        Log.e("scanFiles", "scanImageOrRecord2: " + dir.size());
        addMediaFromEntries(dir, dateFiles);
        return dateFiles;
    }

    public static void collectMediaPaths(File dir, IdentityHashMap<String, String> mediaPaths) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable path or a non-directory, and that ends this
        // branch quietly.
        if (files == null || files.length == 0) {
            return;
        }

        for (File file : files) {
            // A null element stops the scan of this folder at that point.
            if (file == null) {
                break;
            }
            if (file.isDirectory()) {
                collectMediaPaths(file, mediaPaths);
            } else if (file.isFile()) {

                Log.d("scanFiles", "scanImageOrRecord: " + file.getParent() + "/" + file.getName());
                // A plain case-sensitive suffix match with no dot check.
                if (file.getName().endsWith("png") || file.getName().endsWith("mp4")) {
                    mediaPaths.put(file.getParent(), file.getName());
                }
            }
        }
    }

    public static TreeMap<String, List<Media>> scanPaths(File directory, TreeMap<String, List<Media>> dateFiles, MediaType mediaType) {
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return dateFiles;
        }
        LinkedList<String> dir = new LinkedList();
        // IMAGE collects only png files. Every other type collects only mp4 files, and the given
        // type is then stamped on each item.
        collectPaths(directory, dir, MediaType.IMAGE == mediaType ? true : false);
        Log.e("scanFiles", "scanImageOrRecord2: " + dir.size());
        addMediaFromPaths(dir, dateFiles, mediaType);
        return dateFiles;
    }

    /**
     * Walks the tree recursively and appends absolute paths in visiting order. The isImage flag
     * chooses between the png and mp4 suffixes.
     */
    public static void collectPaths(File dir, LinkedList<String> mediaPaths, boolean isImage) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        for (File file : files) {
            if (file == null) {
                break;
            }
            if (file.isDirectory()) {
                collectPaths(file, mediaPaths, isImage);
            } else if (file.isFile()) {

                Log.d("scanFiles", "scanImageOrRecord: " + file.getName());
                if (isImage) {
                    if (file.getName().endsWith("png")) {
                        mediaPaths.add(file.getAbsolutePath());
                    }
                } else {
                    if (file.getName().endsWith("mp4")) {
                        mediaPaths.add(file.getAbsolutePath());
                    }
                }
            }
        }
    }


    public static void putMedia(TreeMap<String, List<Media>> dateMap, String key, Media httpsMedia) {
        // The lookup goes through the map's comparator, so any key that parses to the same time
        // shares a list. The first media for a new key creates that key's list.
        List<Media> mediaList = dateMap.get(key);
        if (mediaList != null) {
            mediaList.add(httpsMedia);
        } else {
            mediaList = new ArrayList<>();
            mediaList.add(httpsMedia);
            dateMap.put(key, mediaList);
        }
    }


    public static boolean isMiniThumbnail(String name) {
        // Null or empty names are never mini thumbnails.
        return !TextUtils.isEmpty(name) && name.contains("mini");
    }

    // An image whose name holds the current device id or one of its gallery ids
    public static boolean isFilteredFile(String name) {
        // A name qualifies if it contains the main gallery id, the alt id, any extra id or the DN
        // device id, and it must also end in an image extension. Without a DeviceGalleryId, only
        // the DN device id can match.
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        boolean hasGalleryId = false;
        if (deviceGalleryId != null) {
            DeviceGalleryId tempGalleryId = VelravikApplication.get().getDeviceGalleryId();
            if (tempGalleryId.getGalleryId() != null && name.contains(tempGalleryId.getGalleryId())) {
                hasGalleryId = true;
            }

            if (tempGalleryId.getAltGalleryId() != null && name.contains(tempGalleryId.getAltGalleryId())) {
                hasGalleryId = true;
            }

            String[] otherGalleryIds = tempGalleryId.getExtraGalleryIds();
            if (otherGalleryIds != null) {
                for (String item : otherGalleryIds) {
                    if (name.contains(item)) hasGalleryId = true;
                }
            }
        }

        boolean isDnDevice = name.contains(VelravikApplication.get().getDnDeviceId());
        // The extension check ignores case and needs the dot, so "A.PNG" and "b.jpeg" pass but
        // "xpng" does not.
        boolean isImage = name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg");
        return (isDnDevice || hasGalleryId) && isImage;
    }

    public static boolean isMp4(String name) {
        // Case-insensitive, so "clip.MP4" counts.
        return name.toLowerCase().endsWith(".mp4");
    }

    @NonNull
    public static TreeMap<String, List<Media>> createDateMap(String format) {
        // The format passed here must match the key strings, because the comparator parses every
        // key with it.
        return new TreeMap<>(new DateComparator(format));
    }

    public static String[] listMediaNames(File directory) {
        return directory.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Top level only, matched case-sensitively by suffix.
                return filename.endsWith("mp4") || filename.endsWith("png");
            }
        });
    }

    public static String[] listFilteredNames(File directory) {
        return directory.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Mini thumbnails are rejected before the more costly gallery-id check.
                if (isMiniThumbnail(filename)) {
                    return false;
                }
                return isFilteredFile(filename);
            }
        });
    }

    public static String[] listMp4Names(File directory) {
        return directory.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // Unlike listMediaNames, this match ignores case and requires ".mp4".
                return isMp4(filename);
            }
        });
    }

}
