/*
 * Sorts a list of ClassItem in place by descending ID; a null list is left alone.
 */
package com.ky.express.modules.eshop.dao;

import com.ky.express.modules.eshop.bean.ClassItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ClassItemSort {
    public static void sortClassItem(List<ClassItem> arrList){
        if (arrList != null){
            Collections.sort(arrList, new Comparator<ClassItem>() {

                @Override
                public int compare(ClassItem lhs, ClassItem rhs) {
                    // A positive result places rhs first, so larger IDs come first. For example,
                    // IDs 3 and 7 give 7 - 3 = 4, and 7 sorts before 3.
                    return rhs.getID() - lhs.getID();
                }
            });

        }
        System.out.print("");
    }
}
