#!/usr/bin/env bash
# Stand-in for the device: builds the app, then runs it under Robolectric with the replacement server
# (see README "Start"). Reads tap/type/row/back/show/restart/start/push/notification/pick/js/quit lines from
# standard input. UMENG_LATEST names the newest version the update check finds (unset: no update).
set -e
cd "$(dirname "$0")/../.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file="${HOSTS_FILE:-stubs/hosts}" -Dstub.addr="${STUB_ADDR:-127.0.0.1}" \
  -Djavax.net.ssl.trustStore=stubs/server/tls.p12 -Djavax.net.ssl.trustStorePassword=stubtls -Drobolectric.conscryptMode=OFF \
  ${UMENG_LATEST:+"-Dumeng.latest=$UMENG_LATEST"} \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt):target/monitor/classes.jar" com.ky.express.host.Launcher
