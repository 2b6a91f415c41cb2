package me.yokeyword.fragmentation.debug;

import java.util.List;

/**
 * Stand-in for Fragmentation's DebugFragmentRecord: one node of the fragment tree shown by
 * DebugHierarchyViewContainer, a name and its children (null when it has none).
 */
public class DebugFragmentRecord {
    public CharSequence fragmentName;
    public List<? extends DebugFragmentRecord> childFragmentRecord;

    public DebugFragmentRecord(CharSequence fragmentName, List<? extends DebugFragmentRecord> childFragmentRecord) {
        this.fragmentName = fragmentName;
        this.childFragmentRecord = childFragmentRecord;
    }
}
