/*
 * Plain data holder for one record with three string columns, plus a nested container that pairs a
 * list of such records with a separate record count.
 */
package com.ky.express.dao.hongbao.bean;

import java.util.List;

public class HBSupport {
    private String col004;
    private String col005;
    private String col006;

    /**
     * recordCount is set on its own and is never derived from the size of datas, so the two can
     * disagree.
     */
    public static class Data{
        private List<HBSupport> datas;
        private int recordCount;

        public List<HBSupport> getDatas() {
            return datas;
        }

        public int getRecordCount() {
            return recordCount;
        }

        public void setDatas(List<HBSupport> datas) {
            this.datas = datas;
        }

        public void setRecordCount(int recordCount) {
            this.recordCount = recordCount;
        }
    }
}
