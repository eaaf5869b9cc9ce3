/*
 * After a report upload, removes each validReports file through FragmentHost, but only when
 * response.c is null and the success field of response.d is true; a missing or non-boolean field
 * is ignored.
 */
package app.report

import app.host.FragmentHost

import com.facebook.GraphResponse

import java.util.ArrayList

import m7.w_2

import org.json.JSONException

class ReportUploadCallback(val validReports: ArrayList<ReportEntry>) : w_2.b_2 {
    override fun b(response: GraphResponse) {
        try {
            if (response.c == null) {
                response.d?.let { data ->
                    if (data.getBoolean("success")) {
                        validReports.forEach { report -> FragmentHost.remove(report.file) }
                    }
                }
            }
        } catch (_: JSONException) {
        }
    }
}
