package localfile;

import localfile.LocalFileView;

/** The album's video page: showFiles and refreshFiles as on every album page. */
public interface FileListView extends LocalFileView {
}
