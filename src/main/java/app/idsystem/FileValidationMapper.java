package app.idsystem;

import java.io.File;

/**
 * Sends each File to parseTemplateXml for the owner handle; the returned stage continues the
 * chain.
 */
public final class FileValidationMapper implements wt.o_2 {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final wt.c_2 apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.parseTemplateXml(owner, (File) obj);
  }

  public FileValidationMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static wt.o_2 of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new FileValidationMapper(downloadMakeupHandle);
  }
}
