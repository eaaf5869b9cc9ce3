package updatedialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.talrivex.client.intl.update.databinding.UpdateDialogLayoutBinding
import com.talrivex.client.intl.update.model.AppUpdateObj

/**
 * Offers the update the version check found: its message and latest version, an update button
 * that goes to the [listener], and a close button unless the update is forced (a forced update
 * cannot be dismissed).
 */
class UpdateDialog(context: Context, val update: AppUpdateObj) : Dialog(context) {

    interface Listener {
        fun onUpdate(update: AppUpdateObj)
    }

    var listener: Listener? = null

    lateinit var binding: UpdateDialogLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdateDialogLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(!update.force)
        binding.tvUpgradeInfo.text = update.msg
        binding.tvUpdateButtonTips.text = update.latestVersion
        binding.dismissBtn.visibility = if (update.force) View.GONE else View.VISIBLE
        binding.dismissBtn.setOnClickListener { dismiss() }
        binding.updateBtn.setOnClickListener { listener?.onUpdate(update) }
    }
}
