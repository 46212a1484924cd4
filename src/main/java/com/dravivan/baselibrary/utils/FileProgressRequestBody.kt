/*
 * Streams a file as an OkHttp request body in reads of up to 1024 bytes, reporting the cumulative
 * byte count to an optional listener after each read. contentLength reports the raw file length.
 * The progress total comes from getFileLength, which gives -1 for a path that is not a regular
 * file.
 */
package com.dravivan.baselibrary.utils

import com.blankj.utilcode.util.FileUtils

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.Okio

class FileProgressRequestBody : RequestBody {
    val file: File
    val contentType: String
    val listener: ProgressListener?
    private val SEGMENT_SIZE = 1024

    constructor(file: File, contentType: String, listener: ProgressListener?) {
        this.file = file
        this.contentType = contentType
        this.listener = listener
    }

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return MediaType.parse(contentType)
    }

    override fun writeTo(sink: BufferedSink) {
        val fileLength = getFileLength(file)
        Okio.source(file).use { source ->
            var total: Long = 0
            var read: Long
            while (source.read(
                    sink.buffer(),
                    SEGMENT_SIZE.toLong()
                ).also { read = it } != -1L
            ) {
                total += read
                // Flushing after every chunk pushes the bytes on before progress is reported, so
                // the numbers track what has reached the sink rather than what sits buffered.
                sink.flush()
                if (listener != null) {
                    listener.progress(total, fileLength)
                    // onFinish fires only when the running total equals the length exactly. With a
                    // length of -1 it never fires.
                    if (total == fileLength) {
                        listener.onFinish()
                    }
                }
            }
        }
    }

    private fun getFileLength(file: File): Long {
        return if (!FileUtils.isFile(file)) -1 else file.length()
    }

    interface ProgressListener {
        fun progress(offset: Long, total: Long)
        fun onFinish()
    }
}
