/*
 * Merges a file list and a search query into a new list of the files whose name contains the
 * query, ignoring case, sorted with FileItemComparator. A null list gives an empty list. A null or
 * empty query keeps every file, because any name contains "".
 */
package com.ixvabex.loopplayer.ui.fileManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.FileItem;
import unnamed.FileItemComparator;

public final class FileNameFilter extends Lambda implements Function2 {
    public static final FileNameFilter INSTANCE = new FileNameFilter();

    public FileNameFilter() {
        super(2);
    }

    @Override
    public Object invoke(Object files, Object query) {
        List result;
        List fileList = (List)files;
        String queryText = (String)query;
        if (fileList != null) {
            ArrayList matches = new ArrayList();
            Iterator it = fileList.iterator();
            while(it.hasNext()) {
                Object next = it.next();
                // Both the name and the query are lowercased with Locale.ROOT, so the match does
                // not depend on the device language. For example, "Intro.MP3" and the query "mp3"
                // become "intro.mp3" and "mp3", which match.
                String lowerName = ((FileItem) next).name.toLowerCase(
                        Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                String lowerQuery = "";
                if (queryText != null) {
                    Locale locale = Locale.ROOT;
                    String lowerQueryText = queryText.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerQueryText, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    lowerQuery = lowerQueryText;
                }
                // Matching is a plain substring test, so the query can match anywhere in the name,
                // including the extension.
                if (lowerName.contains(lowerQuery)) {
                    matches.add(next);
                }
            }
            result = CollectionsKt.sortedWith(matches, FileItemComparator.INSTANCE);
        } else {
            result = CollectionsKt.emptyList();
        }
        return result;
    }
}
