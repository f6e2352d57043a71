/*
 * Turns the home page's module list into a flat JSONArray of layout blocks, each an object with a
 * numeric type, an optional style and an items array of typed cells. buildLayout walks the modules
 * in order and appends zero, one or more blocks per module: image-grid modules (6) go to
 * buildImageGridLayout, which picks block shapes from the module's count, and banner modules (7)
 * go to buildBannerLayout, which adds the banner plus two fixed filler blocks. Unknown module
 * types add nothing, and every method writes into the one output array, so block order follows
 * module order.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的数据转换
 */

public class LayoutConverter {
    /**
     * Example: [{type:3}, {type:9}, {type:5}] yields [{type:1, items:[module 3]}, {type:1,
     * items:[module 5]}]; the type-9 module adds nothing. Each entry must be a JSONObject with an
     * int type, or the cast or getInt throws.
     */
    public static JSONArray buildLayout(JSONArray pageDetails) throws JSONException {

        JSONArray layout = new JSONArray();
        for (int i = 0; i < pageDetails.length(); i++) {
            // 获取条目
            JSONObject jsonItem = (JSONObject) pageDetails.get(i);
            // Single-cell wrapper used only by cases 3 and 5; the module object itself becomes the
            // cell, so the cell keeps all of the module's fields.
            JSONArray itemArr = new JSONArray();
            itemArr.put(jsonItem);
            // 需调整的模块类型 : 单张图片（3)，推荐商品（4），微商城（5）
            switch (jsonItem.getInt("type")) {
                case 6: //表示图片布局
                    buildImageGridLayout(layout, jsonItem);
                    break;
                case 7:
                    buildBannerLayout(layout, jsonItem);
                    break;
                case 3: //单张图片
                    JSONObject sp1Layout = new JSONObject();
                    sp1Layout.put("type", 1);

                    sp1Layout.put("items", itemArr);
                    layout.put(sp1Layout);
                    break;
                case 4: //推荐商品
                    // Example: a type-4 module becomes {type:1, items:[{type:13}, module]}, the
                    // placeholder cell sitting before the module.
                    JSONObject spItem = new JSONObject();
                    spItem.put("type", 1);
                    JSONArray itemArr1 = new JSONArray();
                    JSONObject itemWithEmptyContent = new JSONObject();
                    itemWithEmptyContent.put("type", 13); //空的一格
                    itemArr1.put(itemWithEmptyContent);


                    itemArr1.put(jsonItem);
                    spItem.put("items", itemArr1);
                    layout.put(spItem);

                    break;
                case 5: //微商城
                    JSONObject sp5 = new JSONObject();
                    sp5.put("type", 1);
                    sp5.put("items", itemArr);
                    layout.put(sp5);
                    break;
                // Any other module type is skipped without adding a block.
                default: break;
            }
        }

        return layout;
    }

    /**
     * Appends three blocks for one banner module: a type-3 block with one type-12 cell per list
     * entry, a type-1 block with one type-13 cell, then a type-1 block with one type-14 cell.
     * Example: a two-image list adds exactly these three blocks, the first holding two cells.
     */
    private static void buildBannerLayout(JSONArray layout, JSONObject jsonItem) throws JSONException {



        JSONObject layoutObj = new JSONObject();
        layoutObj.put("type", 3);
        JSONObject style = new JSONObject();
        style.put("bgColor", "#ffffffff");
        // 2.5 is a double literal and is stored exactly; the two gaps are strings, unlike the
        // numeric ratio.
        style.put("aspectRatio", 2.5);
        style.put("vGap", "20"); //20的间距
        style.put("hGap", "20"); //20的间距
        layoutObj.put("style", style);

        JSONArray itemArr = new JSONArray();
        // The module must carry a "list" array: optJSONArray returns null without one, and the
        // length() call then throws NullPointerException.
        JSONArray itemArrJson = jsonItem.optJSONArray("list");
        for (int j = 0; j < itemArrJson.length(); j++) {
            JSONObject itemJson = (JSONObject) itemArrJson.get(j);
            // The list entries are changed in place, their own type overwritten with 12 and
            // hasAdded set to false, so the caller's pageDetails sees the change too.
            itemJson.put("type", 12);
            itemJson.put("hasAdded", false);
            itemArr.put(itemJson);
        }

        layoutObj.put("items", itemArr);
        layout.put(layoutObj);

        //增加一个空白区域
        JSONObject itemWithEmptyContent = new JSONObject();
        itemWithEmptyContent.put("type", 1);
        JSONArray arr = new JSONArray();
        JSONObject jo_empty = new JSONObject();

        jo_empty.put("type", 13);
        arr.put(jo_empty);
        itemWithEmptyContent.put("items", arr);
        layout.put(itemWithEmptyContent);

        //最后是指定的区域
        JSONObject footer = new JSONObject();
        footer.put("type", 1);
        JSONArray arr1 = new JSONArray();
        JSONObject jo_footer = new JSONObject();
        jo_footer.put("type", 14);
        arr1.put(jo_footer);
        footer.put("items", arr1);
        layout.put(footer);

    }

    /**
     * 使用表格布局
     */
    private static void buildImageGridLayout(JSONArray layout, JSONObject jsonItem) throws JSONException {
        JSONObject layoutObj;
        JSONObject style;
        JSONObject item1;
        JSONObject item;


        // The shape is chosen from the count field, not the list length, while the loops run over
        // the list or a fixed range; counts of 8 or more add no block at all.
        int count = jsonItem.getInt("count");

        //1到3张图的情况
        if (count <= 3) {
            layoutObj = new JSONObject();
            layoutObj.put("type", 5);
            style = new JSONObject();
            style.put("bgColor", "#ffF7F7F7");

            switch (count) {
                case 1:
                    // A float argument widens to JSONObject.put(String, double), so the stored
                    // value is the double nearest the float, slightly under 2.34 rather than
                    // exactly 2.34.
                    style.put("aspectRatio", 2.34f);
                    break;
                case 2:
                    style.put("aspectRatio", 3.125f);
                    // cols and rows are put as float[] values holding one entry each.
                    style.put("cols", new float[]{50f});
                    style.put("rows", new float[]{100f});

                    break;
                case 3: //3张的情况
                    style.put("aspectRatio", 2.329f);
                    style.put("cols", new float[]{50f});
                    style.put("rows", new float[]{50f});


                    break;

            }

            layoutObj.put("style", style);

            JSONArray itemArr = new JSONArray();
            JSONArray itemArrJson = jsonItem.optJSONArray("list"); //可能会出现问题
            // One type-11 cell per list entry: imgUrl comes from cover_image_url, where getString
            // throws if the key is absent, and extra holds the entry itself.
            for (int j = 0; j < itemArrJson.length(); j++) {
                item = new JSONObject();
                item.put("type", 11);
                JSONObject imgJson = (JSONObject) itemArrJson.get(j);
                item.put("imgUrl", imgJson.getString("cover_image_url"));
                item.put("extra", imgJson);
                // Example: count 3 gives margins [0,1,0,0], [0,0,1,0] and no style on the third
                // cell; count 2 styles only the first cell; a single image gets none.
                if (count == 2 && j == 0) {
                    // Reassigning the local style leaves the block's style untouched, since the
                    // block already holds the earlier object.
                    style = new JSONObject();
                    // The margin is a string that looks like a JSON array, not a JSONArray.
                    style.put("margin", "[" + 0 + "," + 1 + "," + 0 + "," + 0 + "]");
                    item.put("style", style);
                } else if (count == 3 && j == 0) {
                    style = new JSONObject();
                    style.put("margin", "[" + 0 + "," + 1 + "," + 0 + "," + 0 + "]");
                    item.put("style", style);
                } else if (count == 3 && j == 1) {
                    style = new JSONObject();
                    style.put("margin", "[" + 0 + "," + 0 + "," + 1 + "," + 0 + "]");
                    item.put("style", style);
                }

                itemArr.put(item);
            }

            layoutObj.put("items", itemArr);
            layout.put(layoutObj);

        } else if (count == 4 || count == 6) {

            //2行两列
            layoutObj = new JSONObject();
            // Counts 4 and 6 give one type-2 block with a single 50 column entry and no rows.
            layoutObj.put("type", 2);
            style = new JSONObject();
            style.put("bgColor", "#ffF7F7F7");

            switch (count) {
                case 4:
                    style.put("aspectRatio", 3.125f);
                    style.put("cols", new float[]{50f});
                    break;
                case 6:
                    style.put("aspectRatio", 4.213f);
                    style.put("cols", new float[]{50f});
                    break;

            }
            layoutObj.put("style", style);

            JSONArray itemArr = new JSONArray();
            JSONArray itemArrJson = jsonItem.optJSONArray("list"); //可能会出现问题
            for (int j = 0; j < itemArrJson.length(); j++) {
                item = new JSONObject();
                item.put("type", 11);
                JSONObject imgJson = (JSONObject) itemArrJson.get(j);
                item.put("imgUrl", imgJson.getString("cover_image_url"));
                item.put("extra", imgJson);


                // Stays "" for indices the switch does not cover, e.g. j=4 when count is 4, and
                // that empty margin is still written.
                String margin = "";
                if (count == 4) {
                    switch (j) {
                        case 0:
                            // For count 4, j 0 and 2 carry 1 in the second slot and j 0 and 1
                            // carry 1 in the third, so j=3 ends as [0,0,0,0].
                            margin = "[" + 0 + "," + 1 + "," + 1 + "," + 0 + "]";
                            break;
                        case 1:
                            margin = "[" + 0 + "," + 0 + "," + 1 + "," + 0 + "]";
                            break;
                        case 2:
                            margin = "[" + 0 + "," + 1 + "," + 0 + "," + 0 + "]";
                            break;
                        case 3:
                            margin = "[" + 0 + "," + 0 + "," + 0 + "," + 0 + "]";
                            break;
                    }
                    item1 = new JSONObject();
                    item1.put("margin", margin);
                    item.put("style", item1);

                    itemArr.put(item);
                } else if (count == 6) {
                    // For six images, cells alternate between the left and right patterns across
                    // three rows; the last row, as in the four-image grid, has no bottom margin.
                    switch (j) {
                        case 0:
                            margin = "[" + 0 + "," + 1 + "," + 1 + "," + 0 + "]";
                            break;
                        case 1:
                            margin = "[" + 0 + "," + 0 + "," + 1 + "," + 0 + "]";
                            break;
                        case 2:
                            margin = "[" + 0 + "," + 1 + "," + 1 + "," + 0 + "]";
                            break;
                        case 3:
                            margin = "[" + 0 + "," + 0 + "," + 1 + "," + 0 + "]";
                            break;
                        case 4:
                            margin = "[" + 0 + "," + 1 + "," + 0 + "," + 0 + "]";
                            break;
                        case 5:
                            margin = "[" + 0 + "," + 0 + "," + 0 + "," + 0 + "]";
                            break;
                    }
                    item1 = new JSONObject();
                    item1.put("margin", margin);
                    item.put("style", item1);

                    itemArr.put(item);
                }
            }

            layoutObj.put("items", itemArr);
            layout.put(layoutObj);

        } else if (count == 5 || count == 7) {
            //两行 3列
            layoutObj = new JSONObject();
            // Counts 5 and 7 split into two blocks: this type-5 block takes indices 0 to 2, and a
            // second block takes index 3 onward.
            layoutObj.put("type", 5);
            style = new JSONObject();
            style.put("bgColor", "#ffF7F7F7");
            style.put("aspectRatio", 1.875f);
            style.put("cols", new float[]{50f});
            style.put("rows", new float[]{50f});
            layoutObj.put("style", style);

            JSONArray itemArr = new JSONArray();
            JSONArray itemArrJson = jsonItem.optJSONArray("list"); //可能会出现问题
            // Exactly three iterations: a list shorter than three makes get(j) throw
            // JSONException.
            for (int j = 0; j < 3; j++) { //第一行用3列
                item = new JSONObject();
                item.put("type", 11);
                JSONObject imgJson = (JSONObject) itemArrJson.get(j);
                item.put("imgUrl", imgJson.getString("cover_image_url"));
                item.put("extra", imgJson);
                String margin = "";

                // Always true inside this branch, so all three cells are added.
                if (count == 5 || count == 7) {
                    switch (j) {
                        case 0:
                            margin = "[0,1,1,0]";
                            break;
                        case 1:
                            margin = "[0,0,1,0]";
                            break;
                        case 2:
                            margin = "[0,0,1,0]";
                            break;
                    }
                    item1 = new JSONObject();
                    item1.put("margin", margin);
                    item.put("style", item1);

                    itemArr.put(item);
                }
            }

            layoutObj.put("items", itemArr);
            layout.put(layoutObj);

            switch (count) {
                // For count 5 the second block is type 2 with cells j=3 and 4, margins [0,1,0,0]
                // then [0,0,0,0], so five images sit three over two.
                case 5: //5次的时候，第二行显示2列
                    //另一个 两列
                    layoutObj = new JSONObject();
                    layoutObj.put("type", 2);
                    style = new JSONObject();
                    style.put("bgColor", "#ffF7F7F7");
                    style.put("aspectRatio", 3.75f);
                    style.put("cols", new float[]{50f});
                    layoutObj.put("style", style);

                    itemArr = new JSONArray();
                    itemArrJson = jsonItem.optJSONArray("list"); //可能会出现问题
                    // Starts at 3 because the first block used indices 0 to 2; it runs to the
                    // list's end, so any extra entries get an empty margin.
                    for (int j = 3; j < itemArrJson.length(); j++) {
                        item = new JSONObject();
                        item.put("type", 11);
                        JSONObject imgJson = (JSONObject) itemArrJson.get(j);
                        item.put("imgUrl", imgJson.getString("cover_image_url"));
                        item.put("extra", imgJson);
                        String margin = "";

                        if (count == 5) {
                            switch (j) {

                                case 3:
                                    margin = "[0,1,0,0]";
                                    break;
                                case 4:
                                    margin = "[0,0,0,0]";
                                    break;

                            }
                            item1 = new JSONObject();
                            item1.put("margin", margin);
                            item.put("style", item1);

                            itemArr.put(item);
                        }
                    }
                    layoutObj.put("items", itemArr);
                    layout.put(layoutObj);
                    break;

                // For count 7 a type-4 block with a 25 column entry takes j=3 to 6; every cell but
                // the last gets [0,1,0,0], so seven images sit three over four.
                case 7: //7次的时候，第二行显示4列
                    layoutObj = new JSONObject();
                    layoutObj.put("type", 4); //4列布局
                    style = new JSONObject();
                    style.put("bgColor", "#ffF7F7F7");
                    style.put("aspectRatio", 4.167f);
                    style.put("cols", new float[]{25f});
                    layoutObj.put("style", style);

                    itemArr = new JSONArray();
                    itemArrJson = jsonItem.optJSONArray("list"); //可能会出现问题
                    // Same start at 3 as the count-5 case; indices past 6 receive an empty margin.
                    for (int j = 3; j < itemArrJson.length(); j++) {
                        item = new JSONObject();
                        item.put("type", 11);
                        JSONObject imgJson = (JSONObject) itemArrJson.get(j);
                        item.put("imgUrl", imgJson.getString("cover_image_url"));
                        item.put("extra", imgJson);
                        String margin = "";

                        if (count == 7) {
                            switch (j) {
                                case 3:
                                    margin = "[0,1,0,0]";
                                    break;
                                case 4:
                                    margin = "[0,1,0,0]";
                                    break;
                                case 5:
                                    margin = "[0,1,0,0]";
                                    break;
                                case 6:
                                    margin = "[0,0,0,0]";
                                    break;
                            }
                            item1 = new JSONObject();
                            item1.put("margin", margin);
                            item.put("style", item1);

                            itemArr.put(item);
                        }
                    }
                    layoutObj.put("items", itemArr);
                    layout.put(layoutObj);
                    break;


            }
        }

    }
}
