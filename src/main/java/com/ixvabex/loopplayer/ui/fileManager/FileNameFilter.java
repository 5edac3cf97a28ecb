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

/**
 * Keeps the files whose name contains the query, ignoring case, and returns them sorted by
 * `FileItemComparator`.
 */
public final class FileNameFilter extends Lambda implements Function2 {
    public static final FileNameFilter INSTANCE = new FileNameFilter();

    public FileNameFilter() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        List list;
        List list2 = (List)obj;
        String str = (String)obj2;
        if (list2 != null) {
            ArrayList arrayList = new ArrayList();
            Iterator it = list2.iterator();
            while(it.hasNext()) {
                Object next = it.next();
                Object obj3 = next;
                // Both name and query are lowered with `Locale.ROOT`, so matching does not change
                // with the device language.
                String lowerCase = ((FileItem) obj3).name.toLowerCase(
                        Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                // A null query is treated as an empty one.
                String str2 = "";
                if (str != null) {
                    Locale locale = Locale.ROOT;
                    String lowerCase2 = str.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    str2 = lowerCase2;
                }
                if (lowerCase.contains(str2)) {
                    arrayList.add(next);
                }
            }
            list = CollectionsKt.sortedWith(arrayList, FileItemComparator.INSTANCE);
        } else {
            // A null list gives the shared empty list, never null.
            list = CollectionsKt.emptyList();
        }
        return list;
    }
}
