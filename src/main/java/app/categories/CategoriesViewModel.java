/*
 * Holds the category screen's state: a lazily created request that fetches category data and a
 * lazily created live data of adapter rows. fetchCategories only starts the fetch; the caller must
 * pass its result to processCategories. That method decorates the nested category lists in place
 * with VIEW ALL entries, pairs the level-1 categories into rows and posts the rows to the row live
 * data. Nothing here links the two steps, so rows appear only after that call.
 */
package app.categories;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.categoriesV3.CatL1;
import com.app.sugarcosmetics.entity.categoriesV3.CatL2;
import com.app.sugarcosmetics.entity.categoriesV3.CatL3;
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesObj;
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3Data;
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3ForAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.cart2.CategoriesV3Request;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CategoriesViewModel extends ViewModel {
   /**
    * Created by the factory on the first getCategoriesLiveData call and kept for the view model's
    * life, so every processCategories call posts to the same instance.
    */
   public final Lazy categoriesLiveData$delegate = LazyKt.lazy(CategoriesLiveDataFactory.INSTANCE);
   /**
    * One request object per view model, built on the first getRepository call.
    */
   public final Lazy repository$delegate = LazyKt.lazy(CategoriesRepositoryFactory.INSTANCE);

   /**
    * Unwraps the lazy delegate; the first call triggers the factory.
    */
   public final CategoriesV3Request getRepository() {
      return (CategoriesV3Request) this.repository$delegate.getValue();
   }

   /**
    * Observers should attach here; this is the only place processed rows are posted.
    */
   public final MutableLiveData<ArrayList<CategoriesV3ForAdapter>> getCategoriesLiveData() {
      return (MutableLiveData) this.categoriesLiveData$delegate.getValue();
   }

   /**
    * Returns whatever live data the request produces; its result is not processed here.
    */
   public final LiveData<CategoriesV3Data> fetchCategories() {
      return this.getRepository().request();
   }

   // Groups the level-1 categories into rows of two; every category with sub-categories
   // gets a trailing "VIEW ALL" entry, and so does each of its sub-categories that has children.
   public final void processCategories(CategoriesV3Data categories) {
      // Collects the rows; it is posted once at the end, so observers never see a partial list.
      ArrayList<CategoriesV3ForAdapter> temList = new ArrayList<>();
      // A null resbody makes categoryList null, and the check below then throws, so
      // processCategories needs a response with a body.
      CategoriesObj resbody = categories.getResbody();
      ArrayList<CatL1> categoryList = resbody != null ? resbody.getCategory() : null;
      Intrinsics.checkNotNull(categoryList);
      // An empty list skips the pairing, and an empty row list is posted.
      if (categoryList.size() > 0) {
         System.out.println("Categories Size : " + categories.getResbody().getCategory().size());
         // Even indices from 0 up to size - 1; size 5 gives 0, 2, 4, so last is 4, and size 4
         // gives 0, 2.
         IntProgression progression = RangesKt.step(RangesKt.until(0, categories.getResbody().getCategory().size()), 2);
         int index = progression.getFirst();
         int last = progression.getLast();
         int step = progression.getStep();
         // With at least one category, step is 2 and first is 0, which is never above last, so the
         // loop always runs.
         if (step > 0 && index <= last || step < 0 && last <= index) {
            while (true) {
               System.out.println("CatIndex: " + index);
               CategoriesV3ForAdapter obj = new CategoriesV3ForAdapter();
               CatL1 currentCategory = categories.getResbody().getCategory().get(index);
               // A null entry at a loop index throws here; entries reached as the second of a pair
               // or as the lone last row skip decoration instead.
               Intrinsics.checkNotNull(currentCategory);
               ArrayList<CatL2> currentLevel2 = currentCategory.getLevel2Categories();
               // Appends go into the lists inside the given data, not into copies, so processing
               // the same data again adds a second set of VIEW ALL entries.
               if (currentLevel2 != null && !currentLevel2.isEmpty()) {
                  CatL1 sectionCategory = categories.getResbody().getCategory().get(index);
                  ArrayList<CatL2> sectionLevel2 = sectionCategory != null ? sectionCategory.getLevel2Categories() : null;
                  Intrinsics.checkNotNull(sectionLevel2);
                  // The size is read before anything is appended, and the level-2 VIEW ALL entry
                  // is added only after the loop, so the loop never visits it.
                  int level2Size = sectionLevel2.size();
                  for (int subIndex = 0; subIndex < level2Size; subIndex++) {
                     // Each step re-reads the same list element from the response rather than
                     // reusing currentCategory.
                     CatL1 parent = categories.getResbody().getCategory().get(index);
                     ArrayList<CatL2> siblings = parent != null ? parent.getLevel2Categories() : null;
                     Intrinsics.checkNotNull(siblings);
                     CatL2 level2 = siblings.get(subIndex);
                     ArrayList<CatL3> level3List = level2 != null ? level2.getLevel3Categories() : null;
                     // Level-2 entries that are null, or whose level-3 list is null or empty, get
                     // no VIEW ALL.
                     if (level3List != null && !level3List.isEmpty()) {
                        CatL1 urlParent = categories.getResbody().getCategory().get(index);
                        ArrayList<CatL2> urlSiblings = urlParent != null ? urlParent.getLevel2Categories() : null;
                        Intrinsics.checkNotNull(urlSiblings);
                        CatL2 urlLevel2 = urlSiblings.get(subIndex);
                        String url = urlLevel2 != null ? urlLevel2.getUrl() : null;
                        // Carries the level-2 entry's own url; for a level-2 entry with three
                        // level-3 children, the list grows to four, the fourth being this entry.
                        CatL3 viewAll = new CatL3(url, "VIEW ALL");
                        CatL1 targetParent = categories.getResbody().getCategory().get(index);
                        ArrayList<CatL2> targetSiblings = targetParent != null ? targetParent.getLevel2Categories() : null;
                        Intrinsics.checkNotNull(targetSiblings);
                        CatL2 target = targetSiblings.get(subIndex);
                        if (target != null) {
                           ArrayList<CatL3> targetLevel3 = target.getLevel3Categories();
                           if (targetLevel3 != null) {
                              targetLevel3.add(viewAll);
                           }
                        }
                     }
                  }
                  CatL1 urlCategory = categories.getResbody().getCategory().get(index);
                  String categoryUrl = urlCategory != null ? urlCategory.getUrl() : null;
                  // Built with the level-1 url and null as its third argument; a category with two
                  // level-2 entries ends with three, the third being this one.
                  CatL2 viewAllLevel2 = new CatL2(categoryUrl, "VIEW ALL", null);
                  CatL1 targetCategory = categories.getResbody().getCategory().get(index);
                  if (targetCategory != null) {
                     ArrayList<CatL2> targetLevel2 = targetCategory.getLevel2Categories();
                     if (targetLevel2 != null) {
                        targetLevel2.add(viewAllLevel2);
                     }
                  }
               }
               // Stores the same mutated object, so the row sees the appended entries.
               obj.setCategory1(categories.getResbody().getCategory().get(index));
               ArrayList<CatL1> allCategories = categories.getResbody().getCategory();
               // Each pass pairs index with index + 1; a single category gets a row of its own. For an odd count
               // of three or more, the break below stops before index reaches the last position.
               int nextIndex = index + 1;
               if (nextIndex >= allCategories.size()) {
                  temList.add(obj);
                  break;
               }
               CatL1 nextCategory = allCategories.get(nextIndex);
               ArrayList<CatL2> nextLevel2 = nextCategory != null ? nextCategory.getLevel2Categories() : null;
               // The second category of the pair gets the same decoration; a null entry here skips
               // it and leaves category2 null.
               if (nextLevel2 != null && !nextLevel2.isEmpty()) {
                  CatL1 sectionCategory = categories.getResbody().getCategory().get(nextIndex);
                  ArrayList<CatL2> sectionLevel2 = sectionCategory != null ? sectionCategory.getLevel2Categories() : null;
                  Intrinsics.checkNotNull(sectionLevel2);
                  int level2Size = sectionLevel2.size();
                  for (int subIndex = 0; subIndex < level2Size; subIndex++) {
                     CatL1 parent = categories.getResbody().getCategory().get(nextIndex);
                     ArrayList<CatL2> siblings = parent != null ? parent.getLevel2Categories() : null;
                     Intrinsics.checkNotNull(siblings);
                     CatL2 level2 = siblings.get(subIndex);
                     ArrayList<CatL3> level3List = level2 != null ? level2.getLevel3Categories() : null;
                     if (level3List != null && !level3List.isEmpty()) {
                        CatL1 urlParent = categories.getResbody().getCategory().get(nextIndex);
                        ArrayList<CatL2> urlSiblings = urlParent != null ? urlParent.getLevel2Categories() : null;
                        Intrinsics.checkNotNull(urlSiblings);
                        CatL2 urlLevel2 = urlSiblings.get(subIndex);
                        String url = urlLevel2 != null ? urlLevel2.getUrl() : null;
                        CatL3 viewAll = new CatL3(url, "VIEW ALL");
                        CatL1 targetParent = categories.getResbody().getCategory().get(nextIndex);
                        ArrayList<CatL2> targetSiblings = targetParent != null ? targetParent.getLevel2Categories() : null;
                        Intrinsics.checkNotNull(targetSiblings);
                        CatL2 target = targetSiblings.get(subIndex);
                        if (target != null) {
                           ArrayList<CatL3> targetLevel3 = target.getLevel3Categories();
                           if (targetLevel3 != null) {
                              targetLevel3.add(viewAll);
                           }
                        }
                     }
                  }
                  CatL1 urlCategory = categories.getResbody().getCategory().get(nextIndex);
                  String categoryUrl = urlCategory != null ? urlCategory.getUrl() : null;
                  CatL2 viewAllLevel2 = new CatL2(categoryUrl, "VIEW ALL", null);
                  CatL1 targetCategory = categories.getResbody().getCategory().get(nextIndex);
                  if (targetCategory != null) {
                     ArrayList<CatL2> targetLevel2 = targetCategory.getLevel2Categories();
                     if (targetLevel2 != null) {
                        targetLevel2.add(viewAllLevel2);
                     }
                  }
               }
               // The row is added before the odd-size check, so the pair comes before any lone
               // last row.
               obj.setCategory2(categories.getResbody().getCategory().get(nextIndex));
               temList.add(obj);
               // With an odd count, the last category gets a row of its own.
               if (categories.getResbody().getCategory().size() % 2 == 1) {
                  // Size 5: at index 0 the pair is (0, 1), and 2 is not the last index; at index 2
                  // the pair is (2, 3), and 4 is the last index, so a one-category row for 4 is
                  // added and the loop ends with three rows.
                  int lastIndex = index + 2;
                  if (lastIndex == categories.getResbody().getCategory().size() - 1) {
                     CatL1 lastCategory = categories.getResbody().getCategory().get(lastIndex);
                     ArrayList<CatL2> lastLevel2 = lastCategory != null ? lastCategory.getLevel2Categories() : null;
                     // The lone last category is decorated exactly like the pair members.
                     if (lastLevel2 != null && !lastLevel2.isEmpty()) {
                        CatL1 sectionCategory = categories.getResbody().getCategory().get(lastIndex);
                        ArrayList<CatL2> sectionLevel2 = sectionCategory != null ? sectionCategory.getLevel2Categories() : null;
                        Intrinsics.checkNotNull(sectionLevel2);
                        int level2Size = sectionLevel2.size();
                        for (int subIndex = 0; subIndex < level2Size; subIndex++) {
                           CatL1 parent = categories.getResbody().getCategory().get(lastIndex);
                           ArrayList<CatL2> siblings = parent != null ? parent.getLevel2Categories() : null;
                           Intrinsics.checkNotNull(siblings);
                           CatL2 level2 = siblings.get(subIndex);
                           ArrayList<CatL3> level3List = level2 != null ? level2.getLevel3Categories() : null;
                           if (level3List != null && !level3List.isEmpty()) {
                              CatL1 urlParent = categories.getResbody().getCategory().get(lastIndex);
                              ArrayList<CatL2> urlSiblings = urlParent != null ? urlParent.getLevel2Categories() : null;
                              Intrinsics.checkNotNull(urlSiblings);
                              CatL2 urlLevel2 = urlSiblings.get(subIndex);
                              String url = urlLevel2 != null ? urlLevel2.getUrl() : null;
                              CatL3 viewAll = new CatL3(url, "VIEW ALL");
                              CatL1 targetParent = categories.getResbody().getCategory().get(lastIndex);
                              ArrayList<CatL2> targetSiblings = targetParent != null ? targetParent.getLevel2Categories() : null;
                              Intrinsics.checkNotNull(targetSiblings);
                              CatL2 target = targetSiblings.get(subIndex);
                              if (target != null) {
                                 ArrayList<CatL3> targetLevel3 = target.getLevel3Categories();
                                 if (targetLevel3 != null) {
                                    targetLevel3.add(viewAll);
                                 }
                              }
                           }
                        }
                        CatL1 urlCategory = categories.getResbody().getCategory().get(lastIndex);
                        String categoryUrl = urlCategory != null ? urlCategory.getUrl() : null;
                        CatL2 viewAllLevel2 = new CatL2(categoryUrl, "VIEW ALL", null);
                        CatL1 targetCategory = categories.getResbody().getCategory().get(lastIndex);
                        if (targetCategory != null) {
                           ArrayList<CatL2> targetLevel2 = targetCategory.getLevel2Categories();
                           if (targetLevel2 != null) {
                              targetLevel2.add(viewAllLevel2);
                           }
                        }
                     }
                     // A new row object, since the previous one was already added with both slots
                     // filled.
                     obj = new CategoriesV3ForAdapter();
                     System.out.println("Cat Before Break: " + categories.getResbody().getCategory().get(lastIndex));
                     obj.setCategory1(categories.getResbody().getCategory().get(lastIndex));
                     temList.add(obj);
                     System.out.println("Break!");
                     break;
                  }
               }
               // Reached only for even sizes; size 4 gives rows (0, 1) and (2, 3) and stops when
               // index equals last, which is 2.
               if (index == last) {
                  break;
               }
               index += step;
            }
         }
      } else {
         // The row list stays empty, and the code below still posts it.
         System.out.println("CategoriesFragmentViewModel Function Not Working");
      }

      Log.e("CategoriesFragmentViewModel", temList.toString());
      // Replaces any earlier rows; setValue must run on the main thread, so processCategories must
      // be called there.
      this.getCategoriesLiveData().setValue(temList);
   }
}
