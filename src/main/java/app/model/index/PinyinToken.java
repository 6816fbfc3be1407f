/*
 * One tokenizer result, where a type of 2 makes PinyinNameIndexer use altPinyin instead of pinyin.
 */
package app.model.index;

public final class PinyinToken {
    /** Token type. */
    public int type;
    public String pinyin;
    public String altPinyin;
}
