package app.io

import java.nio.file.Path

/** A path in a directory walk: its file key (when known) and the node it was reached from. */
class PathNode(val path: Path, val key: Any?, val parent: PathNode?)
