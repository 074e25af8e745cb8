package app.bus.model;

    /**
     * 占位模型。<br>
     */

    public class Placeholder {
        /**
         * 默认无参构造方法
         */
        public Placeholder() {
        }

    }
